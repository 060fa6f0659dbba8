// Power service "coreapi_power" in the CoreApi service package.
package com.lorrevan.coreapi.service;

interface ICoreApiPowerService {
    void shutdown(boolean confirm, String reason, boolean wait);
    void reboot(String reason, boolean wait);
    void goToSleep(long time, int reason, int flags);
    void wakeUp(long time, String reason);
    void userActivity(long when, int event, int flags);
    boolean isPowerSaveMode();
    boolean setPowerSaveModeEnabled(boolean enable);
    int getPowerSaveModeFeaturePolicy();
    boolean setPowerSaveModeFeatureEnable(int policy);
}
