// Stand-in for the device's CoreApi-framework.jar implementation of IDataCommonManager, which the
// OS loads through IDataExtClassFactory: system properties and settings are read and written
// through the host's coreapi_common service (see com.lorrevan.os.standin.CoreApiHost). Without
// that service a read gives the default and a write is dropped, as in the base class.
package com.lorrevan.core.os.framework.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorrevan.core.os.base.service.IDataBaseManager;
import com.lorrevan.coreapi.sdk.api.CoreApiCommon;
import com.lorrevan.coreapi.service.ICoreApiCommonService;

public class IDataCommonManager_CoreApi extends IDataCommonManager {
    private final CommonService mCommon = new CommonService();

    @Override
    protected String getProp(String key, String def) {
        try {
            ICoreApiCommonService service = mCommon.service();
            return service == null ? def : service.getSystemProp(key, def);
        } catch (RemoteException e) {
            return def;
        }
    }

    @Override
    protected void setProp(String key, String value) {
        try {
            ICoreApiCommonService service = mCommon.service();
            if (service != null) service.setSystemProp(key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getSettings(int type, String key, String def) {
        try {
            ICoreApiCommonService service = mCommon.service();
            return service == null ? def : service.getSettingsValue(type, key, def);
        } catch (RemoteException e) {
            return def;
        }
    }

    @Override
    protected void setSettings(int type, String key, String value) {
        try {
            ICoreApiCommonService service = mCommon.service();
            if (service != null) service.setSettingsValue(type, key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static class CommonService extends IDataBaseManager<ICoreApiCommonService> {
        CommonService() {
            super(SYSTEM_SERVER);
        }

        ICoreApiCommonService service() {
            return getService();
        }

        @Override
        protected String getServiceName() {
            return CoreApiCommon.SERVICE_NAME;
        }

        @Override
        protected ICoreApiCommonService getServiceByBinder(IBinder binder) {
            return ICoreApiCommonService.Stub.asInterface(binder);
        }

        @Override
        protected ICoreApiCommonService getServiceDefault() {
            return null;
        }
    }
}
