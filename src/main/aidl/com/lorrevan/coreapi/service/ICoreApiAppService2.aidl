// Kiosk mode and keep-alive service "coreapi_app2" in the CoreApi service package.
package com.lorrevan.coreapi.service;

import android.os.Bundle;

interface ICoreApiAppService2 {
    Bundle getKioskModeSetting();
    boolean setKioskModeSetting(in Bundle params);
    boolean clearKioskModeSetting(in Bundle params);
    List<String> getAppKeepAliveList();
    void setAppKeepAliveList(in List<String> packageNames, boolean cover);
}
