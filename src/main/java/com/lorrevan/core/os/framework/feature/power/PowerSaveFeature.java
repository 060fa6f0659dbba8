/*
 * A static facade over the client registered as FEATURE_BATTERY_SAVER, used to read and toggle
 * battery saver mode and to read or set a policy that constrains it. Each call fetches the client
 * anew. When the client is missing or does not implement PowerSaveInterface,
 * IDataGlobal.handleNoFeature is called with the method name and a neutral value is returned:
 * false, or the default policy. isPowerSaveModeFeatureEnable builds on
 * getPowerSaveModeFeaturePolicy to decide whether a requested on/off change may go ahead.
 */
package com.lorrevan.core.os.framework.feature.power;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.IDataLog;

public class PowerSaveFeature {
    public static final String TAG = "PowerSaveFeature";
    public static final String FEATURE_NAME = "FEATURE_BATTERY_SAVER";
    
    /** 定制可以修改默认配置 */
    public static final int FEATURE_ENABLE_POLICY_DEFAULT = 0;
    /** 允许使用该功能 */
    public static final int FEATURE_ENABLE_POLICY_ENABLE = 1;
    /** 禁止使用该功能 */
    public static final int FEATURE_ENABLE_POLICY_DISABLE = 2;

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    public static boolean isPowerSaveMode() {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof PowerSaveInterface) {
            return ((PowerSaveInterface) feature).isPowerSaveMode();
        } else {
            IDataGlobal.handleNoFeature("isPowerSaveMode");
        }
        return false;
    }

    public static boolean setPowerSaveModeEnabled(boolean enabled) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof PowerSaveInterface) {
            return ((PowerSaveInterface) feature).setPowerSaveModeEnabled(enabled);
        } else {
            IDataGlobal.handleNoFeature("setPowerSaveModeEnabled");
        }
        return false;
    }

    public static int getPowerSaveModeFeaturePolicy() {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof PowerSaveInterface) {
            return ((PowerSaveInterface) feature).getPowerSaveModeFeaturePolicy();
        } else {
            IDataGlobal.handleNoFeature("getPowerSaveModeFeaturePolicy");
        }
        // With no client the policy reads as DEFAULT, so isPowerSaveModeFeatureEnable then allows
        // any request.
        return FEATURE_ENABLE_POLICY_DEFAULT;
    }

    /**
     * Returns whether a change to the requested state is allowed. Policy ENABLE blocks turning
     * off, DISABLE blocks turning on, and any other value allows both. Example: policy 2 with
     * enable=true gives false and logs the refusal.
     */
    public static boolean isPowerSaveModeFeatureEnable(boolean enable) {
        boolean canSet = true;
        int state = getPowerSaveModeFeaturePolicy();
        if (state == FEATURE_ENABLE_POLICY_ENABLE && !enable) {
            canSet = false;
            IDataLog.d(TAG, "forbidden setPowerSaveMode disable by CoreApi");
        } else if (state == FEATURE_ENABLE_POLICY_DISABLE && enable) {
            canSet = false;
            IDataLog.d(TAG, "forbidden setPowerSaveMode enable by CoreApi");
        }
        return canSet;
    }

    public static boolean setPowerSaveModeFeatureEnable(int enable) {
        // This stays false only on the no-client path; the success path returns the client's
        // answer directly.
        boolean result = false;
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof PowerSaveInterface) {
            return ((PowerSaveInterface) feature).setPowerSaveModeFeatureEnable(enable);
        } else {
            IDataGlobal.handleNoFeature("setPowerSaveModeFeatureEnable");
        }
        return result;
    }
    
}
