/*
 * Contract a feature client implements so UserManagerFeature can read and store per-key
 * restriction policies.
 */
package com.lorrevan.core.os.framework.feature.common;

import com.lorrevan.core.os.base.config.IDataEffect;

public interface UserManagerInterface {
    int getUserRestrictionPolicy(String restrictionKey);
    void setUserRestrictionPolicy(String restrictionKey, int policy, IDataEffect effect);
}
