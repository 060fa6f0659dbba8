/*
 * Static front end for a USB data policy. Each call fetches the feature client registered under
 * FEATURE_NAME from IDataFeatureFactory, and only when that client implements UsbInterface does it
 * read or write the client's integer policy. isUsbDataFeatureEnable turns policy 1 into true, 2
 * into false and any other value into the caller's default. setUsbDataFeatureEnable only writes 1
 * or 2, so nothing here sets policy 0 back. No state is cached, so every call repeats the lookup.
 */
package com.lorrevan.core.os.framework.feature.usb;

import android.content.Context;

import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.IDataLog;

public class UsbFeature {
    public static final String FEATURE_NAME = "FEATURE_USB";
    public static final String TAG = "UsbFeature";

    /**
     * 0 is the no-override value: for it, the reader returns whatever default the caller passed.
     */
    public static final int FEATURE_ENABLE_POLICY_DEFAULT = 0;
    public static final int FEATURE_ENABLE_POLICY_ENABLE = 1;
    public static final int FEATURE_ENABLE_POLICY_DISABLE = 2;

    /**
     * The Context argument is unused; both forms do the same factory lookup.
     */
    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    public static boolean isUsbDataFeatureEnable(boolean def) {
        IDataLog.d(TAG, "isUsbDataFeatureEnable default=" + def);

        IDataBaseFeature feature = getInstance();
        // With no client, or one that isn't a UsbInterface, the policy is never read; e.g.
        // def=true then simply returns true.
        if (feature != null && feature instanceof UsbInterface) {
            int policy = ((UsbInterface) feature).getUsbDataFeaturePolicy();

            if (FEATURE_ENABLE_POLICY_ENABLE == policy) {
                IDataLog.d(TAG, "isUsbDataFeatureEnable enable by CoreApi");
                return true;
            } else if (FEATURE_ENABLE_POLICY_DISABLE == policy) {
                IDataLog.d(TAG, "isUsbDataFeatureEnable disable by CoreApi");
                return false;
            }
        }
        return def;
    }

    public static void setUsbDataFeatureEnable(boolean enable) {
        setUsbDataFeatureEnable(enable, null);
    }

    public static void setUsbDataFeatureEnable(boolean enable, IDataEffect effect) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof UsbInterface) {
            ((UsbInterface) feature).seUsbDataFeaturePolicy(enable ? FEATURE_ENABLE_POLICY_ENABLE : FEATURE_ENABLE_POLICY_DISABLE, effect);
        }
    }
}
