package com.lorrevan.coreapi.sdk.api;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.service.IDataBaseManager;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.service.ICoreApiNfcService;

/**
 * Nfc功能接口
 *
 */
public class CoreApiNfc {
    public static final String SERVICE_NAME = "coreapi_nfc";

    public static boolean isFeatureEnabled() {
        return mNfcApiImpl.get().isFeatureEnabled();
    }

    public static boolean setFeatureEnabled(boolean enable) {
        return mNfcApiImpl.get().setFeatureEnabled(enable);
    }

    public static boolean isEnabled() {
        return mNfcApiImpl.get().isEnabled();
    }

    public static boolean setEnabled(boolean enable) {
        return mNfcApiImpl.get().setEnabled(enable);
    }

    /**
     * Binds the base manager to ICoreApiNfcService: Stub.asInterface turns the binder into a
     * proxy, and Default is given as the fallback service object.
     */
    private static class NfcApiImpl extends IDataBaseManager<ICoreApiNfcService> {

        public NfcApiImpl() {
            super(CoreApiGlobal.getServicePackageName());
        }

        @Override
        protected ICoreApiNfcService getServiceByBinder(IBinder service) {
            return ICoreApiNfcService.Stub.asInterface(service);
        }

        @Override
        protected ICoreApiNfcService getServiceDefault() {
            return new ICoreApiNfcService.Default();
        }

        @Override
        protected String getServiceName() {
            return CoreApiNfc.SERVICE_NAME;
        }

        /**
         * For the set calls, false can mean either that the service refused the change or that the
         * call failed.
         */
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

    private static Singleton<NfcApiImpl> mNfcApiImpl = new Singleton<NfcApiImpl>() {
        @Override
        protected NfcApiImpl create() {
            return new NfcApiImpl();
        }
    };
}
