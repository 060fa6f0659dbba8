/*
 * Looks up the FEATURE_NAV_BAR client through IDataFeatureFactory; the Context overload ignores
 * its argument and returns the same lookup.
 */
package com.lorrevan.core.os.framework.feature.sysui;

import android.content.Context;

import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

// open nav bar feature
public class NavBarFeature {
    public static final String FEATURE_NAME = "FEATURE_NAV_BAR";

    public static final String CONFIG_TAG_SHOW = "show";

    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }
}
