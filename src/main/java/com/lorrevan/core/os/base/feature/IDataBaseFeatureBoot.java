/*
 * No-op boot callback; subclasses override onBootPhase to act on phases.
 */
package com.lorrevan.core.os.base.feature;

public class IDataBaseFeatureBoot {

    public void onBootPhase(int phase, Object arg) {
    }
}
