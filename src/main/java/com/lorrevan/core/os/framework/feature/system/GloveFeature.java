/*
 * Looks up the FEATURE_GLOVE client for glove touch mode through IDataFeatureFactory; the Context
 * overload ignores its argument and returns the same lookup.
 */
package com.lorrevan.core.os.framework.feature.system;

import android.content.Context;

import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

/**
 * 戴手套模式（触屏）
 */
public class GloveFeature {
    public static final String TAG = "GloveFeature";
    public static final String FEATURE_NAME = "FEATURE_GLOVE";

    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

}
