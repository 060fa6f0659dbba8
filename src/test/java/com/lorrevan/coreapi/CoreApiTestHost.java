package com.lorrevan.coreapi;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.lorrevan.core.os.base.service.IDataServiceManager;
import com.lorrevan.core.os.base.service.IDataServiceManagerService;
import com.lorrevan.core.os.OsHost;
import com.lorrevan.core.os.framework.service.IDataServiceExt;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.os.standin.CoreApiHost;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Boots the device for a test: the system server (whose idata_os_service registry takes the OS's
 * ext services) and the Settings app's service-manager Service, filled the same way and bound by
 * the SDK's lookup; then a fresh device state and CoreApiGlobal.init.
 */
public final class CoreApiTestHost {
    private static IDataServiceManagerService sSettings;

    public static Application boot() {
        Application app = RuntimeEnvironment.getApplication();
        OsHost.boot();
        if (sSettings == null) {
            sSettings = new IDataServiceManagerService();
            sSettings.addExtService(app, IDataServiceExt.SETTINGS_SERVICE);
        }
        Intent intent = new Intent(IDataServiceManager.SERVICE_MANAGER_ACTION).setPackage(IDataServiceExt.SETTINGS_SERVICE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(IDataServiceExt.SETTINGS_SERVICE, "IDataServiceManagerService"), sSettings);
        CoreApiHost.reset();
        CoreApiGlobal.init(app);
        return app;
    }
}
