/*
 * Contract for a boolean on/off setting with an optional effect.
 */
package com.lorrevan.core.os.framework.feature.sysui;

import com.lorrevan.core.os.base.config.IDataEffect;

public interface StatusBarExpandableInterface
{
    boolean isEnable();

    void setEnable(boolean enable, IDataEffect effect);
}
