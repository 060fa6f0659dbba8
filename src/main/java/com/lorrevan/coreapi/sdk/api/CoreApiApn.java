/*
 * Reads and writes the APN through a remote "coreapi_apn" service in the configured service
 * package. The static methods delegate to one lazily created ApnApiImpl, which resolves the binder
 * through IDataBaseManager and forwards each call. A RemoteException goes to
 * IDataGlobal.handleRunningException, and if that returns, the call yields null or false.
 */
package com.lorrevan.coreapi.sdk.api;

import android.content.ContentValues;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.service.IDataBaseManager;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.service.ICoreApiApnService;

public class CoreApiApn {
    public final static String SERVICE_NAME = "coreapi_apn";
    private static Singleton<ApnApiImpl> mApnApiImpl = new Singleton<ApnApiImpl>() {
        @Override
        protected ApnApiImpl create() {
            return new ApnApiImpl();
        }
    };

    public static ContentValues getApn() {
        return mApnApiImpl.get().getApn();
    }

    public static boolean setApn(ContentValues values) {
        return mApnApiImpl.get().setApn(values);
    }

    private static class ApnApiImpl extends IDataBaseManager<ICoreApiApnService> {
        @Override
        protected String getServiceName() {
            return SERVICE_NAME;
        }

        public ApnApiImpl() {
            // The package name is read when the impl is built, so CoreApiGlobal.init should run
            // before the first APN call if a non-default package is to take effect.
            super(CoreApiGlobal.getServicePackageName());
        }

        @Override
        protected ICoreApiApnService getServiceByBinder(IBinder service) {
            return ICoreApiApnService.Stub.asInterface(service);
        }

        @Override
        protected ICoreApiApnService getServiceDefault() {
            // Supplies the AIDL Default stub, whose generated methods return null or false.
            return new ICoreApiApnService.Default();
        }

        public ContentValues getApn() {
            try {
                return getService().getApn();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public boolean setApn(ContentValues values) {
            try {
                return getService().setApn(values);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }

    }
}
