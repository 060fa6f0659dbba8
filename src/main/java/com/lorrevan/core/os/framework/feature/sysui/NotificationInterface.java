/*
 * Contract for the notification client: an on/off switch, the list of NotificationFilterItem rules
 * with set and remove, and the per-notification hide check used by NotificationFeature.
 */
package com.lorrevan.core.os.framework.feature.sysui;

import android.app.Notification;

import java.util.List;

public interface NotificationInterface {
    // 设置生效策略
    void setEnable(boolean isEnable);

    // 获取是否生效策略
    boolean isEnable();

    // 获取
    List<NotificationFilterItem> getList();

    // 设置
    void setList(List<NotificationFilterItem> list, boolean clearSet);

    // 移除
    void removeList(List<NotificationFilterItem> list);

    // 获取当前是否需要隐藏
    boolean isHideNotification(String pkg, Notification notification);
}
