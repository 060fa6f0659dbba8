/*
 * Asks the app-start feature client whether a start, or a background start, described by a Bundle
 * of extras is allowed. Both checks answer true when the client is missing or does not implement
 * AppStartInterface.
 */
package com.lorrevan.core.os.framework.feature.app;

import android.content.Context;
import android.os.Bundle;

import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

public class AppStartFeature {
    public static final String TAG = "AppStartFeature";

    public static final String FEATURE_NAME = "FEATURE_APP_START";

    /**
     * The context is unused; this gives the same result as getInstance().
     */
    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * The Bundle is forwarded untouched, null included.
     */
    public static boolean isAllowAppStart(Bundle extras) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof AppStartInterface) {
            return ((AppStartInterface)feature).isAllowAppStart(extras);
        } else {
            return true;
        }
    }

    public static boolean isAllowBackgroundAppStart(Bundle extras) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof AppStartInterface) {
            return ((AppStartInterface)feature).isAllowBackgroundAppStart(extras);
        } else {
            return true;
        }
    }
}
