package com.honeywell;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.honeywell.aidc.AidcManager;

import java.lang.reflect.Field;
import java.util.List;

/** Test fixtures for the Honeywell device the tests run on. */
public final class HoneywellDevice {
    private HoneywellDevice() {
    }

    /**
     * A freshly booted device seen from a new app process: the scanner service has its default
     * state and HoneywellMServiceManager has no shared AidcManager and none being created (its
     * statics outlive a test inside one Robolectric sandbox).
     */
    public static void boot() throws ReflectiveOperationException {
        AidcManager.resetDevice();
        Class<?> singleton = Class.forName("com.honeywell.mservice.HoneywellMServiceManager$AidcManagerSingleton");
        Field manager = singleton.getDeclaredField("mAidcManager");
        manager.setAccessible(true);
        manager.set(null, null);
        Field ref = singleton.getDeclaredField("mRef");
        ref.setAccessible(true);
        ref.setInt(null, 0);
        Field pending = singleton.getDeclaredField("mPending");
        pending.setAccessible(true);
        ((List<?>) pending.get(null)).clear();
    }

    /** Connects to the scanner service the way the SDK does and waits for the connection. */
    public static AidcManager connect(Context context) {
        AidcManager[] connected = new AidcManager[1];
        AidcManager.create(context, manager -> connected[0] = manager);
        idle();
        return connected[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
