/*
 * Gives access to the FEATURE_SCREEN_LOCK client and forwards credential saves to it when it
 * implements ScreenLockInterface. It also maps DevicePolicyManager password quality values to this
 * module's lock type codes. Saving does nothing when the client is missing, and fromQuality needs
 * no client.
 */
package com.lorrevan.core.os.framework.feature.sysui;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

// screen lock feature
public class ScreenLockFeature {
    public static final String FEATURE_NAME = "FEATURE_SCREEN_LOCK";

    public static final String ACTION_UNLOCK_SET = "ACTION_UNLOCK_SET";
    public static final String ACTION_UNLOCK_SCREEN = "com.android.systemui.keyguard.unlock";

    /**
     * Lock type codes; fromQuality only ever returns NONE, SWIPE, PATTERN, PIN or PASSWORD, never
     * UNKNOW or MANAGED.
     */
    public static final int SCREEN_LOCK_TYPE_UNKNOW = -1;
    public static final int SCREEN_LOCK_TYPE_NONE = 0;
    public static final int SCREEN_LOCK_TYPE_SWIPE = 1;
    public static final int SCREEN_LOCK_TYPE_PATTERN = 2;
    public static final int SCREEN_LOCK_TYPE_PIN = 3;
    public static final int SCREEN_LOCK_TYPE_PASSWORD = 4;
    public static final int SCREEN_LOCK_TYPE_MANAGED = 5;

    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * 保存密码
     */
    public static void saveScreenCredential(int type, byte[] pattern) {
        // The type and pattern bytes go to the client unchanged; PatternCell.patternToByteArray
        // can produce the byte form of a pattern.
        IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof ScreenLockInterface) {
            ((ScreenLockInterface) feature).saveScreenCredential(type, pattern);
        }
    }

    public static int fromQuality(int quality) {
        // NONE is the fallback for any quality not listed below; e.g.
        // PASSWORD_QUALITY_NUMERIC_COMPLEX maps to PIN, and PASSWORD_QUALITY_UNSPECIFIED maps to
        // SWIPE rather than NONE.
        int lockType = SCREEN_LOCK_TYPE_NONE;
        switch (quality) {
            case DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED:
                lockType = SCREEN_LOCK_TYPE_SWIPE;
                break;

            case DevicePolicyManager.PASSWORD_QUALITY_SOMETHING:
                lockType = SCREEN_LOCK_TYPE_PATTERN;
                break;

            case DevicePolicyManager.PASSWORD_QUALITY_NUMERIC:
            case DevicePolicyManager.PASSWORD_QUALITY_NUMERIC_COMPLEX:
                lockType = SCREEN_LOCK_TYPE_PIN;
                break;

            case DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC:
            case DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC:
            case DevicePolicyManager.PASSWORD_QUALITY_COMPLEX:
                lockType = SCREEN_LOCK_TYPE_PASSWORD;
                break;
        }

        return lockType;
    }
}
