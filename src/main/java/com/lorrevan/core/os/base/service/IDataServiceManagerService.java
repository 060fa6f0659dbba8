/*
 * Keeps a name-keyed registry of service objects and hands out their binders through the manager
 * binder interface. Services enter through addService, either directly or through addExtService,
 * which gathers them from two extension providers; remote callers then resolve a name through
 * getIDataService.
 */
package com.lorrevan.core.os.base.service;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrevan.core.os.base.ext.IDataExtClassFactory;
import com.lorrevan.core.os.framework.service.IDataServiceExt;
import com.lorrevan.core.os.utils.IDataLog;

import java.util.HashMap;
import java.util.List;

public class IDataServiceManagerService extends IIDataServiceManagerService.Stub{
    public static final String TAG = "IDataService";
    public static final String SERVICE_NAME = "idata_os_service";

    /**
     * Keyed by each service's getServiceName(); a later service with the same name replaces the
     * earlier entry.
     */
    protected HashMap<String, IDataBaseService> mServices = new HashMap<String, IDataBaseService>();

    public void addService(IDataBaseService service) {
        IDataLog.d(TAG, "addService[" + service.getServiceName() + "][" + service + "]");
        mServices.put(service.getServiceName(), service);

    }

    public void addExtService(Context context, String pkgname) {
        IDataLog.d(TAG, "addExtService[" + pkgname + "] from CoreApi-framework.jar");
        // The core provider is asked first and the custom one second. Because addService
        // overwrites by name, a custom service that shares a name with a core one is the one left
        // registered. A null provider or a null list just skips that source.
        IDataServiceExt serviceExt = IDataExtClassFactory.getCoreApiImpl(IDataServiceExt.class);
        if (serviceExt != null) {
            List<IDataBaseService> services = serviceExt.getExtServices(context, pkgname);
            if (services != null) {
                for (IDataBaseService extService : services) {
                    addService(extService);
                }
            }
        }
        IDataLog.d(TAG, "addExtService[" + pkgname + "] from CoreApi-framework-custom.jar");
        serviceExt = IDataExtClassFactory.getCustomImpl(IDataServiceExt.class);
        if (serviceExt != null) {
            List<IDataBaseService> services = serviceExt.getExtServices(context, pkgname);
            if (services != null) {
                for (IDataBaseService extService : services) {
                    addService(extService);
                }
            }
        }
    }

    @Override
    public final IBinder getIDataService(String serviceName) throws RemoteException {
        // An unknown name gives null, which the binder reply carries as a null binder rather than
        // as an error.
        if(mServices.containsKey(serviceName)){
            IDataLog.d(TAG, "getIDataService[" + serviceName + "] return [" + mServices.get(serviceName).getService() + "]");
            return mServices.get(serviceName).getService();
        }
        return null;
    }
}
