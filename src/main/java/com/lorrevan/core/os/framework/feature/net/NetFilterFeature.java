/*
 * Gives callers the net-filter feature client, looked up from IDataFeatureFactory by FEATURE_NAME,
 * and names three filter modes: none, whitelist and blacklist. The Context overload ignores its
 * argument and returns the same lookup.
 */
package com.lorrevan.core.os.framework.feature.net;

import android.content.Context;

import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

public class NetFilterFeature {
    public static final String TAG = "NetFilterFeature";
    public static final String FEATURE_NAME = "FEATURE_NET_FILTER";

    public static final int NET_FILTER_MODE_NULL = 0;
    public static final int NET_FILTER_MODE_WHITELIST = 1;
    public static final int NET_FILTER_MODE_BLACKLIST = 2;

    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }
}
