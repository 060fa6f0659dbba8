/*
 * Contract for the screenshot client: query and set whether screenshots are allowed.
 */
package com.lorrevan.core.os.framework.feature.sysui;

public interface ScreenShotInterface {
    boolean isScreenShotFeatureEnable();

    boolean setScreenShotFeatureEnable(boolean enable);
}
