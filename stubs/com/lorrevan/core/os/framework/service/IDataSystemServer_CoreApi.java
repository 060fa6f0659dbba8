// Stand-in for the vendor OS system server: it owns the idata_os_service registry, adds the ext
// services to it, publishes it with the service manager and passes each start step on as a boot
// phase.
package com.lorrevan.core.os.framework.service;

import android.content.Context;
import android.os.ServiceManager;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.service.IDataServiceManagerService;

public class IDataSystemServer_CoreApi extends IDataSystemServer {

    private static final IDataServiceManagerService SERVICE_MANAGER = new IDataServiceManagerService();

    private Context mContext;

    public static IDataServiceManagerService getServiceManager() {
        return SERVICE_MANAGER;
    }

    @Override
    public void setPrameters(Context context) {
        mContext = context;
        IDataGlobal.init(context);
        IDataBootPhase.getInstance().bootPhase(IDataBootPhase.BOOT_PHASE_START_SYSTEM_SERVER_START, context);
    }

    @Override
    public void startIDataBootstrapServices() {
        IDataBootPhase.getInstance().bootPhase(IDataBootPhase.BOOT_PHASE_START_BOOTSTRAP_SERVICE_FINISH, null);
    }

    @Override
    public void startIDataCoreServices() {
        SERVICE_MANAGER.addExtService(mContext, IDataServiceExt.SYSTEM_SERVER);
        ServiceManager.addService(IDataServiceManagerService.SERVICE_NAME, SERVICE_MANAGER);
        IDataBootPhase.getInstance().bootPhase(IDataBootPhase.BOOT_PHASE_START_CORE_SERVICE_FINISH, null);
    }

    @Override
    public void startIDataOtherServices() {
        IDataBootPhase.getInstance().bootPhase(IDataBootPhase.BOOT_PHASE_START_OTHER_SERVICE_FINISH, null);
    }

    @Override
    public void systemReady() {
        IDataBootPhase.getInstance().bootPhase(IDataBootPhase.BOOT_PHASE_SYSTEM_READY_FINISH, null);
    }
}
