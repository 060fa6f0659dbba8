/*
 * Looks up the feature client registered under the expandable status bar name; the Context
 * overload ignores its argument and delegates to the no-argument lookup.
 */
package com.lorrevan.core.os.framework.feature.sysui;

import android.content.Context;

import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

public class StatusBarExpandableFeature
{
    public static final String FEATURE_NAME = "FEATURE_SYSUI_STATUSBAR_EXPANDABLE";
    public static final String CONFIG_TAG_ENABLE = "enable";

    /**
     * The Context parameter is unused.
     */
    public static IDataBaseFeature getInstance(Context context)
    {
        return getInstance();
    }

    public static IDataBaseFeature getInstance()
    {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }
}
