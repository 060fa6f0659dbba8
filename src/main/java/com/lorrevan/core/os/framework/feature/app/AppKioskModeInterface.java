/*
 * Operations a kiosk-mode feature client must implement; AppKioskModeFeature casts the registered
 * client to this type and forwards each of its static calls here.
 */
package com.lorrevan.core.os.framework.feature.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

public interface AppKioskModeInterface {

    boolean isKioskModeEnable() ;
    void setKioskModeEnable(boolean enable);
    ComponentName getAppKioskModeActivity();//获取启动KioskMode包


    void backPressed(Activity activity, AppKioskModeFeature.exitCallback callback);

    boolean setKioskModeSetting(Bundle bundle);
    boolean clearKioskModeSetting(Bundle bundle);
    Bundle getKioskModeSetting();

    void dispatchKeyEvent(Context context, KeyEvent event);
}
