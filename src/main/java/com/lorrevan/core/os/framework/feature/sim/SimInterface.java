/*
 * The contract for the SIM client: per-slot get and set of the SIM and mobile data policies, each
 * setter taking an IDataEffect that may be null, plus a SIM count.
 */
package com.lorrevan.core.os.framework.feature.sim;

import com.lorrevan.core.os.base.config.IDataEffect;

public interface SimInterface {
    
    public void setSimFeaturePolicy(int slotId, int policy, IDataEffect effect);

    public int getSimFeaturePolicy(int slotId);

    public void setMobileDataPolicy(int slotId, int policy, IDataEffect effect);

    public int getMobileDataPolicy(int slotId);

    public int getSimCount();
}
