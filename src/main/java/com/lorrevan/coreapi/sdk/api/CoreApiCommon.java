/*
 * Reads the device serial from a bound remote service registered under SERVICE_NAME. getSn asks
 * CommonApiImpl, held in a lazily created Singleton, for a device-info bundle limited to the
 * serial key. CommonApiImpl gives IDataBaseManager the package from CoreApiGlobal, the
 * binder-to-interface conversion, a do-nothing fallback implementation and the service name. A
 * RemoteException goes to IDataGlobal.handleRunningException and becomes a null bundle, which
 * getSn, like a missing key, turns into an empty string.
 */
package com.lorrevan.coreapi.sdk.api;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.service.IDataBaseManager;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.framework.feature.common.DeviceInfoFeature;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.service.ICoreApiCommonService;

import java.util.Collections;
import java.util.List;

/**
 * 通用接口（设备信息等）
 */
public class CoreApiCommon {
    public static final String SERVICE_NAME = "coreapi_common";

    /**
     * 获取设备序列号
     * @return 序列号，服务未给出时为空字符串
     */
    public static String getSn() {
        // A one-element key list asks for the serial alone, and singletonList is immutable, so the
        // callee cannot add keys to it.
        Bundle info = mCommonApiImpl.get().getDeviceInfo(Collections.singletonList(DeviceInfoFeature.DEVICE_INFO_SN));
        return info == null ? "" : info.getString(DeviceInfoFeature.DEVICE_INFO_SN, "");
    }

    /**
     * Binds to coreapi_common. A failed remote call is reported and yields null.
     */
    private static class CommonApiImpl extends IDataBaseManager<ICoreApiCommonService> {

        public CommonApiImpl() {
            super(CoreApiGlobal.getServicePackageName());
        }

        @Override
        protected ICoreApiCommonService getServiceByBinder(IBinder service) {
            // asInterface wraps the raw binder in the AIDL proxy, or returns the local object when
            // the binder lives in this process.
            return ICoreApiCommonService.Stub.asInterface(service);
        }

        @Override
        protected ICoreApiCommonService getServiceDefault() {
            return new CommonServiceDefault();
        }

        @Override
        protected String getServiceName() {
            return CoreApiCommon.SERVICE_NAME;
        }

        public Bundle getDeviceInfo(List<String> keys) {
            try {
                return getService().getDeviceInfo(keys);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }
    }

    /**
     * Used when no coreapi_common service is found: does nothing and returns null, like the
     * Default of the AIDL-generated services.
     */
    private static class CommonServiceDefault implements ICoreApiCommonService {
        @Override public Bundle getVersions() { return null; }
        @Override public byte[] getSignature(String packageName) { return null; }
        @Override public String getSystemProp(String key, String defVal) { return null; }
        @Override public void setSystemProp(String key, String value) { }
        @Override public String getSettingsValue(int type, String key, String defVal) { return null; }
        @Override public void setSettingsValue(int type, String key, String value) { }
        /**
         * Returns null, which getSn reports as an empty serial.
         */
        @Override public Bundle getDeviceInfo(List<String> keys) { return null; }
        @Override public IBinder asBinder() { return null; }
    }

    /**
     * Created lazily on the first get(), so the service is bound only when a common method is
     * first used.
     */
    private static Singleton<CommonApiImpl> mCommonApiImpl = new Singleton<CommonApiImpl>() {
        @Override
        protected CommonApiImpl create() {
            return new CommonApiImpl();
        }
    };
}
