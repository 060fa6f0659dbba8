/*
 * A static facade over the client registered as FEATURE_SIM, which stores two per-slot policies,
 * one for the SIM feature and one for mobile data, plus helpers that map between slot index and
 * subscription id through SubscriptionManager. The read helpers start from a value the caller
 * supplies and let the stored policy override it; each treats the values differently, and
 * FORCE_ENABLE counts only for mobile data. The boolean writers store ENABLE or DISABLE, and the
 * int writer bounds the slot to 0..1 and the policy to 0..3. A missing or wrong-typed client makes
 * reads fall back and writes do nothing.
 */
package com.lorrevan.core.os.framework.feature.sim;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.IDataLog;

import java.util.List;

public class SimFeature {
    public static final String TAG = "SimFeature";

    public static final String FEATURE_NAME = "FEATURE_SIM";

    /** 功能特性：默认配置 */
    public static final int FEATURE_ENABLE_POLICY_DEFAULT = 0;
    /** 功能特性：始终允许 */
    public static final int FEATURE_ENABLE_POLICY_ENABLE = 1;
    /** 功能特性：始终禁止 */
    public static final int FEATURE_ENABLE_POLICY_DISABLE = 2;
    /** 功能特性：强制允许, 进定制功能流量判断时使用时 */
    public static final int FEATURE_ENABLE_POLICY_FORCE_ENABLE = 3;
    
    /**
     * The highest policy value, FORCE_ENABLE (3).
     */
    public static final int FEATURE_ENABLE_POLICY_MAX = FEATURE_ENABLE_POLICY_FORCE_ENABLE;

    public static IDataBaseFeature getInstance(Context context) {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * Only ENABLE and DISABLE override the default; DEFAULT, FORCE_ENABLE and any other value
     * return enabled as given. Example: slot 0 with enabled=true and policy 2 returns false.
     */
    public static boolean isSimFeatureEnable(int slotId, boolean enabled) {
        IDataLog.d(TAG, "isSimFeatureEnable slotId=" + slotId + ",default=" + enabled);
        boolean ret = enabled;
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof SimInterface) {
            int featurePolicy = ((SimInterface) feature).getSimFeaturePolicy(slotId);
            if (FEATURE_ENABLE_POLICY_ENABLE == featurePolicy) {
                ret = true;
                IDataLog.d(TAG, "isSimFeatureEnable slotId[" + slotId + "] enable by CoreApi");
            } else if (FEATURE_ENABLE_POLICY_DISABLE == featurePolicy) {
                ret = false;
                IDataLog.d(TAG, "isSimFeatureEnable slotId[" + slotId + "] disable by CoreApi");
            }
        }
        return ret;
    }

    public static void setSimFeatureEnable(int slotId, boolean enabled) {
        setSimFeatureEnable(slotId, enabled, null);
    }
    
    public static void setSimFeatureEnable(int slotId, boolean enabled, IDataEffect effect) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof SimInterface) {
            ((SimInterface) feature).setSimFeaturePolicy(slotId, enabled ? FEATURE_ENABLE_POLICY_ENABLE
                    : FEATURE_ENABLE_POLICY_DISABLE, effect);
        }
    }
    
    /**
     * Answers whether a requested change may go ahead, not what the resulting state is. DISABLE
     * blocks only turning on, FORCE_ENABLE blocks only turning off, and ENABLE or DEFAULT allow
     * both. Example: policy 3 with enable=false returns false.
     */
    public static boolean canModifyMobileData(int slotId, boolean enable) {
        IDataLog.d(TAG, "canModifyMobileData[" + slotId + "][" + enable + "]");
        boolean ret = true;
        int mobileDataPolicy = getMobileDataPolicy(slotId);
        if (FEATURE_ENABLE_POLICY_DISABLE == mobileDataPolicy) {
            if (enable) {
                ret = false;
                IDataLog.d(TAG, "Can not enable mobile data slotId[" + slotId + "],forbid by CoreApi");
            }
        } else if (FEATURE_ENABLE_POLICY_FORCE_ENABLE == mobileDataPolicy) {
            if (!enable) {
                ret = false;
                IDataLog.d(TAG, "Can not disable mobile data slotId[" + slotId + "],forbid by CoreApi");
            }
        }
        return ret;
    }
    
    /**
     * Returns the effective mobile data state. DISABLE forces false, FORCE_ENABLE forces true, and
     * ENABLE or DEFAULT keep the caller's current value. Example: enable=true with policy 1 stays
     * true.
     */
    public static boolean isMobileDataEnable(int slotId, boolean enable) {
        IDataLog.d(TAG, "isMobileDataEnable[" + slotId + "][" + enable + "]");
        boolean ret = enable;
        int mobileDataPolicy = getMobileDataPolicy(slotId);
        if (FEATURE_ENABLE_POLICY_DISABLE == mobileDataPolicy) {
            ret = false;
            IDataLog.d(TAG, "isMobileDataFeatureEnableForSubId slotId[" + slotId + "] disable by CoreApi");
        } else if (FEATURE_ENABLE_POLICY_FORCE_ENABLE == mobileDataPolicy) {
            ret = true;
            IDataLog.d(TAG, "isMobileDataFeatureEnableForSubId slotId[" + slotId + "] enable by CoreApi");
        }
        return ret;
    }

    /**
     * Unlike isMobileDataEnable, plain ENABLE also overrides here: policies 1 and 3 give true, 2
     * gives false, and 0 keeps the default.
     */
    public static boolean isMobileDataFeatureEnable(int slotId, boolean enabled) {
        IDataLog.d(TAG, "isMobileDataFeatureEnable slotId=" + slotId + ",default=" + enabled);
        boolean ret = enabled;
        int mobileDataPolicy = getMobileDataPolicy(slotId);
        if (FEATURE_ENABLE_POLICY_ENABLE == mobileDataPolicy
                || FEATURE_ENABLE_POLICY_FORCE_ENABLE == mobileDataPolicy) {
            ret = true;
            IDataLog.d(TAG, "isMobileDataFeatureEnable slotId[" + slotId + "] enable by CoreApi");
        } else if (FEATURE_ENABLE_POLICY_DISABLE == mobileDataPolicy) {
            ret = false;
            IDataLog.d(TAG, "isMobileDataFeatureEnable slotId[" + slotId + "] disable by CoreApi");
        }
        return ret;
    }
 
    /**
     * Returns DEFAULT (0) when there is no SimInterface client, so the three mobile data checks
     * above fall back to the caller's value.
     */
    public static int getMobileDataPolicy(int slotId) {
        IDataBaseFeature feature = getInstance();
        int ret = FEATURE_ENABLE_POLICY_DEFAULT;
        if (feature != null && feature instanceof SimInterface) {
            ret = ((SimInterface) feature).getMobileDataPolicy(slotId);
        }
        return ret;
    }
    
    public static void setMobileDataFeatureEnable(int slotId, boolean enabled) {
        setMobileDataFeatureEnable(slotId, enabled, null);
    }
    
    /**
     * The boolean path can store only ENABLE or DISABLE; storing FORCE_ENABLE or DEFAULT needs the
     * int overload.
     */
    public static void setMobileDataFeatureEnable(int slotId, boolean enabled, IDataEffect effect) {
        setMobileDataFeatureEnable(slotId, enabled ? FEATURE_ENABLE_POLICY_ENABLE
                    : FEATURE_ENABLE_POLICY_DISABLE, effect);
    }
    
    public static void setMobileDataFeatureEnable(int slotId, int policy, IDataEffect effect) {
        // Only slots 0 and 1 are accepted; any other slot is dropped without a log.
        if (slotId < 0 || slotId > 1) {
            return;
        }
        // Policies outside 0..3 are rejected the same way.
        if (policy < FEATURE_ENABLE_POLICY_DEFAULT || policy > FEATURE_ENABLE_POLICY_FORCE_ENABLE) {
            return;
        }
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof SimInterface) {
            ((SimInterface) feature).setMobileDataPolicy(slotId, policy, effect);
        }
    }
    
    /**
     * Returns the subscription id of the first active subscription whose SIM slot index matches.
     * It returns -1 when the slot is outside 0..1, the service or the list is null, or nothing
     * matches.
     */
    public static int getSubIdFromSlotId(Context context, int slotId){
        if (slotId < 0 || slotId > 1) {
            return -1;
        }
        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (subscriptionManager != null) {
            List<SubscriptionInfo> subInfos = subscriptionManager.getActiveSubscriptionInfoList();
            if (subInfos != null) {
                for (SubscriptionInfo subInfo : subInfos) {
                    int myslotId = subInfo.getSimSlotIndex();
                    int subId = subInfo.getSubscriptionId();
                    if (myslotId == slotId) {
                        return subId;
                    }
                }
            }
        }
        return -1;
    }
    
    /**
     * The reverse lookup: a negative id returns -1 at once; otherwise it returns the slot of the
     * first active subscription with that id, or -1 when none matches. The returned slot is not
     * range-checked.
     */
    public static int getSlotIdFromSubId(Context context, int subId){
        if (subId < 0) {
            return -1;
        }
        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (subscriptionManager != null) {
            List<SubscriptionInfo> subInfos = subscriptionManager.getActiveSubscriptionInfoList();
            if (subInfos != null) {
                for (SubscriptionInfo subInfo : subInfos) {
                    int myslotId = subInfo.getSimSlotIndex();
                    int mySubId = subInfo.getSubscriptionId();
                    if (subId == mySubId) {
                        return myslotId;
                    }
                }
            }
        }
        return -1;
    }
    
}
