// Battery optimization service "coreapi_settings_app_battery_optimization" in the Settings package.
package com.lorrevan.coreapi.settings;

interface ICoreApiAppBatteryOptimizationService {
    List<String> getAppBatteryOptimizationWhiteList();
    List<String> getAppBatteryOptimizationSysWhiteList();
    int getAppBatteryOptimizationMode(String packageName);
    boolean setAppBatteryOptimizationMode(String packageName, int mode);
}
