/*
 * Provides one shared settings helper whose battery-optimization answers come from a subclass
 * loaded at runtime through the given class loader, or from built-in defaults when no subclass
 * loads. getInstance tries two class names in turn, calls init with the context on whichever
 * instance it builds, and records in hasFeature whether a subclass was found. The first call fixes
 * the instance, and later calls ignore their arguments.
 */
package com.lorrevan.core.os.settings;

import android.content.Context;

import com.lorrevan.core.os.utils.IDataLog;

import java.util.List;

public class SettingsUtils {
    public static final String TAG = "SettingsUtils";

    public static final String DEVICE_IDLE_SERVICE = "deviceidle";

    protected Context mContext;

    private static SettingsUtils mInstance;
    private static boolean mHasFeature;

    /**
     * Not synchronized, so the first call must finish before others rely on the result; each
     * failed load or cast is only logged, and the next candidate is tried.
     */
    public static SettingsUtils getInstance(Context context, ClassLoader classLoader) {
        if (null == mInstance) {
            try {
                Class<?> className = classLoader.loadClass("com.android.settings.fuelgauge.SettingsUtilsImpl");
                mInstance = (SettingsUtils)className.newInstance();
                mInstance.init(context);
            } catch (Exception e) {
                IDataLog.d(TAG, "getInstance:" + e.getMessage());
            }

            if (null == mInstance) {
                try {
                    // The second candidate is this class's own name with "Impl" appended, in this
                    // package.
                    String classname = SettingsUtils.class.getName() + "Impl";
                    Class<?> className = classLoader.loadClass(classname);
                    mInstance = (SettingsUtils)className.newInstance();
                    mInstance.init(context);
                } catch (Exception e) {
                    IDataLog.d(TAG, "getInstance:" + e.getMessage());
                }
            }

            // The base class is the last fallback, so the result is never null; hasFeature() is
            // true only when one of the two subclasses loaded.
            if (mInstance == null) {
                mInstance = new SettingsUtils();
                mInstance.init(context);
                mHasFeature = false;
            } else {
                mHasFeature = true;
            }
        }

        return mInstance;
    }

    public static boolean hasFeature() {
        return mHasFeature;
    }

    public void init(Context context) {
        mContext = context;
    }

    public static final int APP_BATT_OPTIMIZATION_UNKNOWN = -1;
    public static final int APP_BATT_OPTIMIZATION_RESTRICTED = 1;
    public static final int APP_BATT_OPTIMIZATION_UNRESTRICTED = 2;
    public static final int APP_BATT_OPTIMIZATION_OPTIMIZED = 3;

    /**
     * These base answers are what callers get when hasFeature() is false: unknown mode, refused
     * changes, and null lists, not empty ones.
     */
    public int getAppBatteryOptimizationMode(String packageName) {
        return APP_BATT_OPTIMIZATION_UNKNOWN;
    }

    public boolean setAppBatteryOptimizationMode(String packageName, int mode) {
        return false;
    }

    public List<String> getAppBatteryOptimizationWhiteList() {
        return null;
    }

    public List<String> getAppBatteryOptimizationSysWhiteList() {
        return null;
    }
}
