/*
 * Stand-in for the iScan scanner SDK's entry class (com.example.iscandemo.iScanInterface), which
 * ships only with the SDK on the device. It acts as the device's scanner: listeners registered with
 * registerScan receive each code the scanner decodes (decode). A test says whether the device under
 * test has the SDK (setSdkPresent); without it the constructor fails as the missing class would.
 */
package com.example.iscandemo;

import android.content.Context;
import android.os.IScanListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class iScanInterface {
    private static volatile boolean sdkPresent = true;
    /** The scanner is one per device, so its listeners are too. */
    private static final List<IScanListener> listeners = new CopyOnWriteArrayList<>();

    private final Context context;
    private int outputMode;

    public iScanInterface(Context context) {
        if (!sdkPresent) {
            throw new NoClassDefFoundError("com/example/iscandemo/iScanInterface");
        }
        this.context = context;
    }

    public void registerScan(IScanListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterScan(IScanListener listener) {
        listeners.remove(listener);
    }

    public void setOutputMode(int mode) {
        outputMode = mode;
    }

    /** Whether the device under test has the scanner SDK. */
    public static void setSdkPresent(boolean present) {
        sdkPresent = present;
    }

    /** The device's scanner decodes a code of the given symbology: every registered listener hears of it. */
    public static void decode(String data, int type) {
        long keyDown = System.currentTimeMillis();
        for (IScanListener l : listeners) {
            l.onScanResults(data, type, System.currentTimeMillis() - keyDown, keyDown, "");
        }
    }
}
