/*
 * Gives static access to user restriction policies that a named feature client stores per
 * restriction key. Each method looks up the client through IDataFeatureFactory and acts only if
 * the client implements UserManagerInterface; otherwise reads return the caller's default and
 * writes do nothing. Policies are 0 (default, defer to the caller), 1 (force enabled) and 2 (force
 * disabled).
 */
package com.lorrevan.core.os.framework.feature.common;

import com.lorrevan.core.os.base.IDataBuild;
import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.IDataLog;

public class UserManagerFeature {
    public static final String TAG = "UserManagerFeature";
    public static final String FEATURE_NAME = "FEATURE_USER_MANAGER";

    public final static int FEATURE_ENABLE_POLICY_DEFAULT = 0;
    public final static int FEATURE_ENABLE_POLICY_ENABLE = 1;
    public final static int FEATURE_ENABLE_POLICY_DISABLE = 2;

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * Policy 1 returns true and policy 2 returns false. Policy 0, any other number, or no usable
     * client returns defaultEnable.
     */
    public static boolean hasUserRestriction(String key, boolean defaultEnable) {
        IDataLog.d(TAG, "hasUserRestriction key=" + key + " default=" + defaultEnable);
        IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof UserManagerInterface) {
            int policy = ((UserManagerInterface) feature).getUserRestrictionPolicy(key);
            if (FEATURE_ENABLE_POLICY_ENABLE == policy) {
                IDataLog.d(TAG, "hasUserRestriction key=" + key + " enable by CoreApi");
                return true;
            } else if (FEATURE_ENABLE_POLICY_DISABLE == policy) {
                IDataLog.d(TAG, "hasUserRestriction key=" + key + " disable by CoreApi");
                return false;
            }
        }

        return defaultEnable;
    }

    public static void setUserRestriction(String restrictionKey, boolean enable) {
        setUserRestriction(restrictionKey, enable, null);
    }

    /**
     * enable=true stores policy 1. enable=false stores policy 0 on GMS builds, which hands the
     * decision back to the caller's default; on other builds it stores policy 2, which forces
     * hasUserRestriction to return false.
     */
    public static void setUserRestriction(String restrictionKey, boolean enable, IDataEffect effect) {
        int policy = enable?FEATURE_ENABLE_POLICY_ENABLE : FEATURE_ENABLE_POLICY_DEFAULT;

        IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof UserManagerInterface) {
            // On non-GMS builds, false sets the disable policy instead of the default one
            if(!IDataBuild.isGms()) {
                policy = enable?FEATURE_ENABLE_POLICY_ENABLE : FEATURE_ENABLE_POLICY_DISABLE;
            }

            ((UserManagerInterface) feature).setUserRestrictionPolicy(restrictionKey, policy, effect);
        }
    }

    public static void clearUserRestriction(String restrictionKey) {
        clearUserRestriction(restrictionKey, null);
    }

    /**
     * Storing policy 0 makes hasUserRestriction fall back to its defaultEnable argument again.
     */
    public static void clearUserRestriction(String restrictionKey, IDataEffect effect) {
        IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof UserManagerInterface) {
            ((UserManagerInterface) feature).setUserRestrictionPolicy(restrictionKey, FEATURE_ENABLE_POLICY_DEFAULT, effect);
        }
    }
}
