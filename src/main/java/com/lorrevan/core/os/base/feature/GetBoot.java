/*
 * Exposes a feature's boot-phase handler and a call to release it.
 */
package com.lorrevan.core.os.base.feature;

public interface GetBoot {

    public IDataBaseFeatureBoot getBoot();

    public void releaseBoot();
}
