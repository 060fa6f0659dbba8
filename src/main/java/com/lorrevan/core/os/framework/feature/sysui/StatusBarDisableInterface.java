/*
 * Contract a feature client implements to expose the status bar disable masks to
 * StatusBarDisableFeature.
 */
package com.lorrevan.core.os.framework.feature.sysui;

import com.lorrevan.core.os.base.config.IDataEffect;

/**
 * StatusBarDisableFeature casts the factory's client to this type and skips all work if the cast
 * does not apply.
 */
public interface StatusBarDisableInterface
{
    int getDisable1();

    int getDisable2();

    /**
     * The facade always passes a null effect.
     */
    void setDisable1(int disable, IDataEffect effect);

    void setDisable2(int disable, IDataEffect effect);

    /**
     * {@link com.lorrevan.core.os.framework.feature.sysui.StatusBarDisableFeature#COREAPI_DISABLE_NONE}
     * {@link com.lorrevan.core.os.framework.feature.sysui.StatusBarDisableFeature#COREAPI_SHOW_NAV}
     * {@link com.lorrevan.core.os.framework.feature.sysui.StatusBarDisableFeature#COREAPI_HIDE_NAV}
     * {@link com.lorrevan.core.os.framework.feature.sysui.StatusBarDisableFeature#COREAPI_ENABLE_LOCKSCREEN_EXPAND}
     * {@link com.lorrevan.core.os.framework.feature.sysui.StatusBarDisableFeature#COREAPI_DISABLE_LOCKSCREEN_EXPAND}
     */
    int getCustomDisable();

    /**
     * StatusBarDisableFeature never calls this; the custom mask is only read there.
     */
    void setCustomDisable(int disable, IDataEffect effect);
}
