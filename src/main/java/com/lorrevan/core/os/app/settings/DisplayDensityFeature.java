/*
 * Supplies one shared DisplayDensityFeature. That is either the named DisplayDensityFeatureImpl
 * class, loaded through a caller-given ClassLoader and marked as having the feature, or this base
 * class. In the base, the getters return -1 or null and the setters do nothing.
 */
package com.lorrevan.core.os.app.settings;

import com.lorrevan.core.os.app.IDataAppFeature;
import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.utils.IDataLog;

public class DisplayDensityFeature extends IDataAppFeature {
    public static final String TAG = "DisplayDensityFeature";
    private static Singleton<DisplayDensityFeature> mInstance = new Singleton<DisplayDensityFeature>() {
        @Override
        protected DisplayDensityFeature create() {
            DisplayDensityFeature instance = null;
            if ((getArgs() != null) && (getArgs() instanceof ClassLoader)) {
                try {
                    // Requires a public no-argument DisplayDensityFeature subclass under this
                    // exact name. Any failure is logged and the base instance is used.
                    instance = (DisplayDensityFeature) ((ClassLoader)getArgs()).loadClass("com.android.settings.fuelgauge.DisplayDensityFeatureImpl").newInstance();
                    instance.setHasFeature(true);
                } catch (Exception e) {
                    IDataLog.e(TAG, "Create DisplayDensityFeature instance failed", e);
                }
            }
            if (instance == null) {
                instance = new DisplayDensityFeature();
            }
            // Runs on both paths, so even the fallback has the global Context and its feature
            // name.
            instance.init(IDataGlobal.getContext(), TAG);
            return instance;
        }
    };

    public static DisplayDensityFeature getInstance(ClassLoader classLoader) {
        return mInstance.get(classLoader);
    }

    /**
     * The base returns -1 for no current index. Callers should check for it before using the
     * result as an index into the entry or value arrays.
     */
    public int getCurrentIndexForDefaultDisplay() {
        return -1;
    }

    /**
     * The base returns null instead of an empty array.
     */
    public String[] getDefaultDisplayDensityEntries() {
        return null;
    }

    public int[] getDefaultDisplayDensityValues() {
        return null;
    }

    public int getDefaultDensityForDefaultDisplay() {
        return -1;
    }

    /**
     * Does nothing in the base class, so the display density is unchanged unless a loaded subclass
     * overrides it.
     */
    public void setForcedDisplayDensityByIndex(int index) {
    }

    public void setForcedDisplayDensityByDpi(int dpi) {
    }

    public void clearForcedDisplayDensity() {
    }
}
