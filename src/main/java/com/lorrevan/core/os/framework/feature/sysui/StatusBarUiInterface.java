/*
 * Contract a feature client implements for StatusBarUiFeature, which casts to it and passes
 * arguments through unchanged; boolean setters report the client's own result, and
 * StatusBarUiFeature supplies its own fallback for each method when no client exists.
 */
package com.lorrevan.core.os.framework.feature.sysui;

import com.lorrevan.core.os.base.config.IDataEffect;

import java.util.List;

public interface StatusBarUiInterface
{
    boolean setQSTileFilterMode(int mode, IDataEffect effect);

    int getQSTileFilterMode();

    /**
     * The cover flag and effect come straight from StatusBarUiFeature callers.
     */
    boolean setQSTileWhiteList(List<String> ll, boolean cover, IDataEffect effect);

    List<String> getQSTileWhiteList();

    boolean setQSTileBlackList(List<String> ll, boolean cover, IDataEffect effect);

    List<String> getQSTileBlackList();

    /**
     * Returns the tiles left after filtering the given list; StatusBarUiFeature returns this
     * result directly.
     */
    List<String> removeDisableQSTile(List<String> ll);

    boolean isQSTileShow(String tile);

    boolean isStatusBarSettingButtonEnable();

    boolean setStatusBarSettingButtonEnable(boolean enable);
}
