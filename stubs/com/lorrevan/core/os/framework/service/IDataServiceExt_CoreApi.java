// Stand-in for the device's CoreApi-framework.jar entry point: the OS loads this class through
// IDataExtClassFactory and adds the services it lists to a host's service registry (the system
// server's idata_os_service, or an app's service-manager Service). The services themselves are
// the CoreApi host stand-in, com.lorrevan.os.standin.CoreApiHost.
package com.lorrevan.core.os.framework.service;

import android.content.Context;

import com.lorrevan.core.os.base.service.IDataBaseService;
import com.lorrevan.os.standin.CoreApiHost;

import java.util.List;

public class IDataServiceExt_CoreApi extends IDataServiceExt {
    @Override
    public List<IDataBaseService> getExtServices(Context context, String packageName) {
        return CoreApiHost.getServices(context, packageName);
    }
}
