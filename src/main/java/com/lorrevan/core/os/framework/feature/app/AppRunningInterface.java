/*
 * Contract that AppRunningFeature forwards its five static calls to once the registered client
 * implements it.
 */
package com.lorrevan.core.os.framework.feature.app;

import android.app.Application;

import java.util.List;

public interface AppRunningInterface {

    int getMode();

    boolean setMode(int mode);

    List<String> getPackageList(int mode);

    boolean setPackageList(int mode, List<String> packageList, boolean bReset);
    boolean checkAppRun(Application application, boolean bForceStop);
}
