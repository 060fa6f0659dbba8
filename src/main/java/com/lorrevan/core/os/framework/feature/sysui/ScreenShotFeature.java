/*
 * Reads and sets whether screenshots are allowed through the FEATURE_SCREEN_SHOT client, which is
 * looked up again on each call. Without a client implementing ScreenShotInterface, both calls hand
 * off to IDataGlobal.handleNoFeature, and reading then reports screenshots as allowed.
 */
package com.lorrevan.core.os.framework.feature.sysui;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

/**
 * 截图功能
 */
public class ScreenShotFeature {
    public static final String TAG = "ScreenShotFeature";
    public static final String FEATURE_NAME = "FEATURE_SCREEN_SHOT";

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * 获取截图功能是否可用
     */
    public static boolean isScreenShotFeatureEnable() {
        IDataBaseFeature baseFeature = getInstance();
        if (baseFeature != null && baseFeature instanceof ScreenShotInterface) {
            return ((ScreenShotInterface) baseFeature).isScreenShotFeatureEnable();
        }

        // Defaults to true, so screenshots stay allowed when the feature is absent.
        IDataGlobal.handleNoFeature(FEATURE_NAME);
        return true;
    }

    /**
     * 设置截图功能是否可用
     */
    public static boolean setScreenShotFeatureEnable(boolean enable) {
        IDataBaseFeature baseFeature = getInstance();
        if (baseFeature != null && baseFeature instanceof ScreenShotInterface) {
            // Returns the client's own result rather than assuming success.
            return ((ScreenShotInterface) baseFeature).setScreenShotFeatureEnable(enable);
        }

        // Returns false without a client, since no setting was applied.
        IDataGlobal.handleNoFeature(FEATURE_NAME);
        return false;
    }
}
