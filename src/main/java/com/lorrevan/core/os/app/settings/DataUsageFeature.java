/*
 * Supplies one shared DataUsageFeature. That is either the class named DataUsageFeatureImpl,
 * loaded through a caller-given ClassLoader and marked as having the feature, or this base class.
 * The base reads no usage and applies no change.
 */
package com.lorrevan.core.os.app.settings;

import android.os.Bundle;

import com.lorrevan.core.os.app.IDataAppFeature;
import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.utils.IDataLog;

public class DataUsageFeature extends IDataAppFeature {
    public static final String TAG = "DataUsageFeature";
    private static Singleton<DataUsageFeature> mInstance = new Singleton<DataUsageFeature>() {
        @Override
        protected DataUsageFeature create() {
            DataUsageFeature instance = null;
            if ((getArgs() != null) && (getArgs() instanceof ClassLoader)) {
                try {
                    // Requires a public no-argument DataUsageFeature subclass. Any failure is
                    // logged and the base class is used.
                    instance = (DataUsageFeature) ((ClassLoader)getArgs()).loadClass("com.android.settings.datausage.DataUsageFeatureImpl").newInstance();
                    instance.setHasFeature(true);
                } catch (Exception e) {
                    IDataLog.e(TAG, "Create DataUsageFeature instance failed", e);
                }
            }
            if (instance == null) {
                instance = new DataUsageFeature();
            }
            instance.init(IDataGlobal.getContext(), TAG);
            return instance;
        }
    };

    public static DataUsageFeature getInstance(ClassLoader classLoader) {
        return mInstance.get(classLoader);
    }

    /**
     * The base returns null, so callers must handle a missing entry.
     */
    public DataUsageEntry getDataUsage(Bundle bundle) {
        return null;
    }

    /**
     * The base returns false, meaning the entry was not applied.
     */
    public boolean setDataUsage(DataUsageEntry dataUsageEntry) {
        return false;
    }
}
