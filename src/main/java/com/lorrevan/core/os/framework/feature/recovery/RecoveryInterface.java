/*
 * The contract for the recovery client: ROM identity queries, status and update data exchanged as
 * Bundles, a boot hook, and the policy pair that RecoveryFeature reads and writes.
 */
package com.lorrevan.core.os.framework.feature.recovery;

import android.os.Bundle;

import com.lorrevan.core.os.base.config.IDataEffect;

public interface RecoveryInterface {
    public String getRomVersionCode();

    public int getRomVersion();

    public String getRomUid();

    public boolean isAbDevice();

    public Bundle getStatus();

    public void onBoot();

    public void update(Bundle data);

    public void addCallback(Bundle data);
    
    public int getRecoveryFeaturePolicy();
    
    public void setRecoveryFeaturePolicy(int policy, IDataEffect effect);
}
