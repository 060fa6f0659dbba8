/*
 * Exposes GPS controls as static calls that take two routes. The feature switch is read and
 * written in this process through GpsFeature. The on/off state goes over Binder to the
 * "coreapi_gps" service in the package named by CoreApiGlobal. Remote calls go through one
 * GpsApiImpl, which mGpsApiImpl builds with create() and returns from get(). Each remote wrapper
 * passes a RemoteException to IDataGlobal.handleRunningException and, if that returns, answers
 * false, so a failed call looks the same as a real false.
 */
package com.lorrevan.coreapi.sdk.api;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.service.IDataBaseManager;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.framework.feature.gps.GpsFeature;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.service.ICoreApiGpsService;

/**
 * Gps功能接口
 *
 */
public class CoreApiGps {
    //是否已开启gps特性
    public static boolean isFeatureEnable() {
        // Answered locally by GpsFeature without any Binder call, and the true argument is passed
        // through as is.
        return GpsFeature.isGpsFeatureEnable(true);
    }

    //设置是否启用gps特性
    public static void setFeatureEnable(boolean enable) {
        GpsFeature.setGpsFeatureEnable(enable);
    }

    public static boolean isEnable() {
        // Remote query that yields false when the service call throws RemoteException and the
        // handler returns.
        return mGpsApiImpl.get().isEnabled();
    }

    public static boolean setEnable(boolean enable) {
        return mGpsApiImpl.get().setEnabled(enable);
    }

    /**
     * Binds the generic base manager to ICoreApiGpsService: Stub.asInterface turns the binder into
     * a proxy, and Default, whose AIDL-generated methods return default values, is given as the
     * fallback service object.
     */
    private static class GpsApiImpl extends IDataBaseManager<ICoreApiGpsService> {

        public GpsApiImpl() {
            super(CoreApiGlobal.getServicePackageName());
        }

        @Override
        protected ICoreApiGpsService getServiceByBinder(IBinder service) {
            return ICoreApiGpsService.Stub.asInterface(service);
        }

        @Override
        protected ICoreApiGpsService getServiceDefault() {
            return new ICoreApiGpsService.Default();
        }

        @Override
        protected String getServiceName() {
            return "coreapi_gps";
        }

        public boolean setEnabled(boolean enable) {
            try {
                return getService().setEnabled(enable);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }

        public boolean isEnabled() {
            try {
                return getService().isEnabled();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }

        public boolean setFeatureEnabled(boolean enable) {
            try {
                return getService().setFeatureEnabled(enable);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }

        public boolean isFeatureEnabled() {
            try {
                return getService().isFeatureEnabled();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }
    }

    private static Singleton<GpsApiImpl> mGpsApiImpl = new Singleton<GpsApiImpl>() {
        @Override
        protected GpsApiImpl create() {
            return new GpsApiImpl();
        }
    };
}
