// Wi-Fi service "coreapi_wifi" in the CoreApi service package.
package com.lorrevan.coreapi.service;

import android.net.wifi.WifiConfiguration;

interface ICoreApiWifiService {
    boolean setWifiEnabled(boolean enable);
    boolean isWifiEnabled();
    List getWifiNetwork();
    void removeWifiNetwork(int netId);
    void setWifiNetwork(in List<WifiConfiguration> list, boolean autoConnect);
    int getWifiFeaturePolicy();
    void setWifiFeaturePolicy(int policy);
    int getHotspotFeaturePolicy();
    void setHotspotFeaturePolicy(int policy);
}
