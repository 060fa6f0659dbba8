/*
 * The contract a battery saver client must implement; PowerSaveFeature casts to it and forwards
 * each call unchanged.
 */
package com.lorrevan.core.os.framework.feature.power;

public interface PowerSaveInterface {

    public boolean isPowerSaveMode();
    
    public boolean setPowerSaveModeEnabled(boolean enabled);
    
    public int getPowerSaveModeFeaturePolicy();
    
    public boolean setPowerSaveModeFeatureEnable(int enable);
}
