/*
 * Static helpers for SIM and mobile-data controls per slot, and for data-usage queries.
 * Feature-enable policies are read and written directly through SimFeature, with no IPC. The
 * current mobile-data switch goes through the remote "coreapi_sim" service. Data usage goes
 * through a settings-package service. Both remote services are reached through IDataBaseManager
 * subclasses held in Singletons. The methods without a slot argument act on slots 0 and 1
 * together. Remote failures go to IDataGlobal.handleRunningException and return false or null.
 */
package com.lorrevan.coreapi.sdk.api;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.service.IDataBaseManager;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.framework.feature.sim.SimFeature;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.service.ICoreApiSimService;
import com.lorrevan.coreapi.settings.ICoreApiDataUsageService;

/**
 * @brief Sim卡, 移动网络接口
 */
public class CoreApiSim {
    public static boolean isMobileDataFeatureEnable() {
        // True only when both slot 0 and slot 1 report enabled. If slot 0 is false, && skips the
        // slot 1 check.
        return SimFeature.isMobileDataFeatureEnable(0, true) && SimFeature.isMobileDataFeatureEnable(1, true);
    }

    public static boolean isMobileDataFeatureEnable(int phone) {
        return SimFeature.isMobileDataFeatureEnable(phone, true);
    }

    public static void setMobileDataFeatureEnable(boolean enable) {
        // Writes the same value to slot 0 and then slot 1, with no check between the two writes.
        SimFeature.setMobileDataFeatureEnable(0, enable);
        SimFeature.setMobileDataFeatureEnable(1, enable);
    }

    public static boolean isMobileDataEnable(int phone) {
        // Asks the remote service, unlike the feature checks above that read SimFeature
        // in-process.
        return mSimApiImpl.get().isMobileDataEnable(phone);
    }

    public static boolean setMobileDataEnable(int phone, boolean enable) {
        return mSimApiImpl.get().setMobileDataEnable(phone, enable);
    }

    public static void setMobileDataFeatureEnable(int phone, boolean enable) {
        SimFeature.setMobileDataFeatureEnable(phone, enable);
    }

    /**
     * Force mode is the same policy value written by setMobileDataFeatureForceEnable.
     */
    public static boolean isMobileDataFeatureForceEnable(int phone) {
        return SimFeature.getMobileDataPolicy(phone) == SimFeature.FEATURE_ENABLE_POLICY_FORCE_ENABLE;
    }

    public static void setMobileDataFeatureForceEnable(int phone, boolean enable) {
        // Disabling writes the default policy instead of restoring any earlier value.
        SimFeature.setMobileDataFeatureEnable(phone, (enable ? SimFeature.FEATURE_ENABLE_POLICY_FORCE_ENABLE : SimFeature.FEATURE_ENABLE_POLICY_DEFAULT), null);
    }

    //############
    //单独对Sim卡操作
    public static boolean isSimFeatureEnable() {
        // As with the mobile-data check, both slots 0 and 1 must report enabled.
        return SimFeature.isSimFeatureEnable(0, true) && SimFeature.isSimFeatureEnable(1, true);
    }

    public static boolean isSimFeatureEnable(int index) {
        return SimFeature.isSimFeatureEnable(index, true);
    }

    public static void setSimFeatureEnable(boolean enable) {
        SimFeature.setSimFeatureEnable(0, enable);
        SimFeature.setSimFeatureEnable(1, enable);
    }

    public static void setSimFeatureEnable(int index, boolean enabled) {
        SimFeature.setSimFeatureEnable(index, enabled);
    }
    //############

    //获取流量使用情况
    public static DataUsageProfile getDataUsage() {
        // Passing -1 for both ids leaves the choice of SIM to the settings service. For example,
        // getDataUsageBySubId(3) sends sub_id 3 with slot_id -1.
        return mDataUsageApiImpl.get().getDataUsage(-1, -1);
    }

    public static DataUsageProfile getDataUsageBySubId(int subId) {
        return mDataUsageApiImpl.get().getDataUsage(subId, -1);
    }

    public static DataUsageProfile getDataUsageBySlotId(int slotId) {
        return mDataUsageApiImpl.get().getDataUsage(-1, slotId);
    }

    //设置流量使用情况
    protected static boolean setDataUsage(Bundle data) {
        // Forwards the caller's Bundle unchanged. The result is false when the remote call fails.
        return mDataUsageApiImpl.get().setDataUsage(data);
    }

    private static Singleton<SimApiImpl> mSimApiImpl =
            new Singleton<SimApiImpl>() {
                @Override
                protected SimApiImpl create() {
                    return new SimApiImpl();
                }
            };

    /**
     * Binds ICoreApiSimService in the service package.
     */
    private static class SimApiImpl extends IDataBaseManager<ICoreApiSimService> {
        public SimApiImpl() {
            super(CoreApiGlobal.getServicePackageName());
        }

        @Override
        protected ICoreApiSimService getServiceByBinder(IBinder binder) {
            return ICoreApiSimService.Stub.asInterface(binder);
        }

        @Override
        protected ICoreApiSimService getServiceDefault() {
            return new ICoreApiSimService.Default();
        }

        @Override
        protected String getServiceName() {
            return "coreapi_sim";
        }

        public boolean setMobileDataEnable(int phone, boolean enable) {
            try {
                return getService().setMobileDataEnable(phone, enable);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            // A failed call gives false, the same as a service reply of false.
            return false;
        }

        public boolean isMobileDataEnable(int phone) {
            try {
                return getService().isMobileDataEnable(phone);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }
    }

    private static Singleton<DataUsageApiImpl> mDataUsageApiImpl =
            new Singleton<DataUsageApiImpl>() {
                @Override
                protected DataUsageApiImpl create() {
                    return new DataUsageApiImpl();
                }
            };

    /**
     * Unlike the other managers, this one is built with the settings package name rather than the
     * service package name.
     */
    private static class DataUsageApiImpl
            extends IDataBaseManager<com.lorrevan.coreapi.settings.ICoreApiDataUsageService> {
        public DataUsageApiImpl() {
            super(CoreApiGlobal.getSettingsPackageName());
        }

        @Override
        protected ICoreApiDataUsageService getServiceByBinder(IBinder binder) {
            return ICoreApiDataUsageService.Stub.asInterface(binder);
        }

        @Override
        protected ICoreApiDataUsageService getServiceDefault() {
            return new ICoreApiDataUsageService.Default();
        }

        @Override
        protected String getServiceName() {
            return "coreapi_settings_data_usage";
        }

        /**
         * Both ids are always sent, one of them usually -1. A null reply from the service gives a
         * null profile instead of an empty one.
         */
        public DataUsageProfile getDataUsage(int subId, int slotId) {
            Bundle params = new Bundle();
            params.putInt("sub_id", subId);
            params.putInt("slot_id", slotId);
            try {
                Bundle data = getService().getDataUsage(params);
                return (null != data ? new DataUsageProfile(data) : null);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public boolean setDataUsage(Bundle data) {
            try {
                return getService().setDataUsage(data);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }
    }
}
