/*
 * Exposes the USB data feature switch as two static calls that delegate straight to UsbFeature,
 * with no binder service of their own.
 */
package com.lorrevan.coreapi.sdk.api;

import com.lorrevan.core.os.framework.feature.usb.UsbFeature;

public class CoreApiUsb {
    public static boolean isUsbDataFeatureEnable(){
        return UsbFeature.isUsbDataFeatureEnable(true);
    }

    public static void setUsbDataFeatureEnable(boolean enable){
        UsbFeature.setUsbDataFeatureEnable(enable);
    }
}
