package com.lorrevan.core.os;

import com.lorrevan.core.os.base.service.IDataServiceManagerService;
import com.lorrevan.core.os.base.service.IIDataServiceManagerService;
import com.lorrevan.core.os.framework.service.IDataSystemServer;
import com.lorrevan.core.os.framework.service.IDataSystemServer_CoreApi;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * Starts the system server stand-in and publishes its idata_os_service registry; Robolectric's
 * service manager ignores ServiceManager.addService, so the registry is added through its shadow.
 */
public final class OsHost {
    public static IDataServiceManagerService boot() {
        IDataSystemServer server = IDataSystemServer.getInstance();
        server.setPrameters(RuntimeEnvironment.getApplication());
        server.startIDataCoreServices();
        IDataServiceManagerService registry = IDataSystemServer_CoreApi.getServiceManager();
        ShadowServiceManager.addBinderService(IDataServiceManagerService.SERVICE_NAME, IIDataServiceManagerService.class, registry);
        return registry;
    }
}
