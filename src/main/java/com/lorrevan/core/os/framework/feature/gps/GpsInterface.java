/*
 * Contract a feature client implements for GpsFeature to read and store the GPS policy.
 */
package com.lorrevan.core.os.framework.feature.gps;

import com.lorrevan.core.os.base.config.IDataEffect;

public interface GpsInterface {
    int getGpsFeaturePolicy();
    void setGpsFeaturePolicy(int policy, IDataEffect effect);
}
