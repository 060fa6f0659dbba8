/*
 * Contract for the app-start client: start checks by Bundle or Intent, background start checks,
 * and management of the AppStartFilter list.
 */
package com.lorrevan.core.os.framework.feature.app;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public interface AppStartInterface {
    /**
     * 框架层判断app是否允许拉起
     */
    boolean isAllowAppStart(Bundle bundle);

    boolean isAllowAppStart(Intent intent);

    boolean isAllowBackgroundAppStart(Bundle extras);

    void addAppStartFilter(List<AppStartFilter> filters, boolean clear);
    void removeAppStartFilter(List<AppStartFilter> filters);
    List<AppStartFilter> getAppStartFilterList();
}
