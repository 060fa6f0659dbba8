/*
 * Looks up the FEATURE_NOTIFICATION client and asks it whether a given app's notification should
 * be hidden.
 */
package com.lorrevan.core.os.framework.feature.sysui;

import android.app.Notification;
import android.content.Context;

import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

/**
 * 通知控制模块
 */
public class NotificationFeature {
    public static final String FEATURE_NAME = "FEATURE_NOTIFICATION";

    /**
     * 获取上述实例
     *
     * @param context 上下文（参数保留，为空即可）
     * @return 上述实例
     */
    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * 是否需要隐藏指定通知
     *
     * @param packageName 待测包名
     * @param notification 待测通知
     * @return 是否需要隐藏
     */
    public static boolean isHideNotification(String packageName, Notification notification) {
        // The client is fetched on each call; if it is null or does not implement
        // NotificationInterface, false is returned and notifications show as normal.
        IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof NotificationInterface) {
            return ((NotificationInterface) feature).isHideNotification(packageName, notification);
        }

        return false;
    }
}
