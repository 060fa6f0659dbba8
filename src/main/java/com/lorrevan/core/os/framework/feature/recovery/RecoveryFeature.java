/*
 * Declares string keys and flag bits for update parameters, and wraps the client registered as
 * FEATURE_RECOVERY for a feature on/off policy. isRecoveryFeatureEnable lets a stored policy
 * override the caller's default. The setters store ENABLE or DISABLE through RecoveryInterface,
 * with an optional IDataEffect. When the client is missing or of another type, reads return the
 * default and writes do nothing.
 */
package com.lorrevan.core.os.framework.feature.recovery;

import android.content.Context;

import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.IDataLog;

public class RecoveryFeature {
    public static final String TAG = "RecoveryFeature";

    public static final String FEATURE_NAME = "FEATURE_RECOVERY";

    public static final String UPDATE_PARAM_PATH_LIST = "path_list";

    public static final String UPDATE_PARAM_PATH_PFD_LIST = "path_pfd_list";
    public static final String UPDATE_PARAM_TARGET_ROM_LIST = "target_rom_list";
    public static final String UPDATE_PARAM_CALLBACK = "callback";
    public static final String UPDATE_PARAM_FLAGS = "flags";
    public static final String UPDATE_PARAM_CREATE_TIME = "create_time";

    /** 请求升级过程中展示通知 */
    public static final int FLAG_SHOW_NOTIFICATION = 0x00000001;

    /** 请求升级过程中不检查其他进程 */
    public static final int FLAG_KILL_RUNNING_TASK = 0x00000002;

    /** 请求升级完成后自动重启设备 */
    public static final int FLAG_AUTO_REBOOT = 0x00000004;

    /** 请求升级过程中通知百分比百时，修改通知栏标题 */
    public static final int FLAG_SHOW_AB_UPDATE_PERCENT = 0x00000008;

    /** 功能特性：默认配置 */
    public static final int FEATURE_ENABLE_POLICY_DEFAULT = 0;
    /** 功能特性：始终允许 */
    public static final int FEATURE_ENABLE_POLICY_ENABLE = 1;
    /** 功能特性：始终禁止 */
    public static final int FEATURE_ENABLE_POLICY_DISABLE = 2;

    public static IDataBaseFeature getInstance(Context context) {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }
    
    /**
     * Starts from the caller's default and overrides it only when the policy is ENABLE or DISABLE;
     * DEFAULT or any other value keeps the default. Example: enabled=false with policy 1 returns
     * true.
     */
    public static boolean isRecoveryFeatureEnable(boolean enabled) {
        IDataLog.d(TAG, "isRecoveryFeatureEnable default=" + enabled);
        // ret starts equal to the caller's value, so a missing client returns that value
        // unchanged.
        boolean ret = enabled;
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof RecoveryInterface) {
            int featurePolicy = ((RecoveryInterface) feature).getRecoveryFeaturePolicy();
            if (FEATURE_ENABLE_POLICY_ENABLE == featurePolicy) {
                ret = true;
                IDataLog.d(TAG, "isRecoveryFeatureEnable enable by CoreApi");
            } else if (FEATURE_ENABLE_POLICY_DISABLE == featurePolicy) {
                ret = false;
                IDataLog.d(TAG, "isRecoveryFeatureEnable disable by CoreApi");
            }
        }
        return ret;
    }
    
    public static void setRecoveryFeatureEnable(boolean enable) {
        setRecoveryFeatureEnable(enable, null);
    }
    
    /**
     * Maps true to policy ENABLE and false to DISABLE, so this path never stores DEFAULT. The
     * effect reaches the client as given, including null from the one-argument overload.
     */
    public static void setRecoveryFeatureEnable(boolean enable, IDataEffect effect) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof RecoveryInterface) {
            ((RecoveryInterface) feature).setRecoveryFeaturePolicy(enable ? FEATURE_ENABLE_POLICY_ENABLE : FEATURE_ENABLE_POLICY_DISABLE, effect);
        }
    }
}
