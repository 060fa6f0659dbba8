/*
 * Looks up the runtime-permission feature client and asks whether a package should have all
 * runtime permissions granted. It falls back to the caller's default when the client is missing or
 * of another type.
 */
package com.lorrevan.core.os.framework.feature.app;

import android.content.Context;

import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

public class AppRuntimePermissionFeature {
    public static final String FEATURE_NAME = "FEATURE_APP_RUNTIME_PERMISSION";
    public static final String CONFIG_PKGS_TAG = "pkgs";

    /**
     * The context is ignored; this overload returns the same client as getInstance().
     */
    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    public static boolean isGrantAllRuntimePermission(String pkgName, boolean defaultValue) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof AppRuntimePermissionInterface) {
            return ((AppRuntimePermissionInterface) feature).isGrantAllRuntimePermission(pkgName);
        } else {
            return defaultValue;
        }
    }
}
