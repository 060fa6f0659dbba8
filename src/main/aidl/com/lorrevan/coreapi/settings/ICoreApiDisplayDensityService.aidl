// Display density service "coreapi_settings_display_density" in the Settings package.
package com.lorrevan.coreapi.settings;

interface ICoreApiDisplayDensityService {
    String[] getDefaultDisplayDensityEntries();
    int[] getDefaultDisplayDensityValues();
    int getCurrentIndexForDefaultDisplay();
    int getDefaultDensityForDefaultDisplay();
    void clearForcedDisplayDensity();
    void setForcedDisplayDensityByIndex(int index);
    void setForcedDisplayDensityByDpi(int dpi);
}
