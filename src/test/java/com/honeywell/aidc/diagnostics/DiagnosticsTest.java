/*
 * These tests exercise Diagnostics on an AidcManager connected to a scanner service reset to its
 * boot state. Setup resets the device, connects, and builds Diagnostics on that connection.
 * Decoder properties are set through the DEFAULT Wedge profile. The tests check that register
 * verification follows decoder settings, that null arguments and missing files are rejected,
 * decode timing, the last captured image with its values, and that trigger presses reach a
 * receiver as key-down then key-up.
 */
package com.honeywell.aidc.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.honeywell.HoneywellDevice;
import com.honeywell.aidc.AidcManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
    private Application app;
    private AidcManager aidc;
    private Diagnostics diagnostics;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // The reset runs before connecting so the manager is not one shared from an earlier test
        // in the same sandbox.
        HoneywellDevice.boot();
        aidc = HoneywellDevice.connect(app);
        diagnostics = new Diagnostics(aidc);
    }

    /**
     * Writes one decoder property to the DEFAULT profile only; the scanner registers are not
     * touched.
     */
    private void setDecoderProperty(String name, Object value) {
        new Wedge(aidc).setProfileProperties("DEFAULT", Collections.singletonMap(name, value));
    }

    @Test
    public void decoderSettingsAreWrittenToTheRegistersTheCheckReads() {
        setDecoderProperty("DEC_CODE128_ENABLED", true);
        // A setting changed without decoderSettings() leaves the registers stale, so verification
        // fails.
        assertThrows(RuntimeException.class, diagnostics::verifyRegisters);

        // Copies the current decoder settings into the registers, after which verification passes.
        diagnostics.decoderSettings();
        diagnostics.verifyRegisters();

        setDecoderProperty("DEC_CODE128_ENABLED", false);
        // Changing the setting again makes the registers differ once more.
        RuntimeException mismatch = assertThrows(RuntimeException.class, diagnostics::verifyRegisters);
        assertEquals("The scanner registers do not match the decoder settings.", mismatch.getMessage());
    }

    @Test
    public void debugPropertiesNeedProperties() {
        diagnostics.setDebugProperties(Map.of("trace", true, "level", 3));
        assertThrows(IllegalArgumentException.class, () -> diagnostics.setDebugProperties(null));
    }

    @Test
    public void decodesAnImageFileAndReportsTheTimeTaken() throws IOException {
        // Writes an empty 64×32 PNG to decode.
        File png = new File(app.getCacheDir(), "barcode.png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file that exists gives a non-negative time; a missing path is rejected.
        assertTrue(diagnostics.testDecodeImage(Map.of("path", png.getPath())) >= 0);
        assertThrows(IllegalArgumentException.class,
                () -> diagnostics.testDecodeImage(Map.of("path", new File(app.getCacheDir(), "none.png").getPath())));
    }

    @Test
    public void lastImageComesWithItsCaptureValues() {
        // Before any image is captured there is nothing to return, so the call throws.
        assertThrows(RuntimeException.class, diagnostics::getLastImage);

        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        AidcManager.setLastImage(image, 210, 36, 4);
        Diagnostics.ImageInfo info = diagnostics.getLastImage();
        // The very Bitmap passed in comes back, together with the three capture values.
        assertSame(image, info.image);
        assertEquals(210, info.whiteValue);
        assertEquals(36, info.exposure);
        assertEquals(4, info.gain);
    }

    @Test
    public void triggerBroadcastsThePressAndWaitsForItsDelivery() throws Exception {
        List<Integer> actions = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.<KeyEvent>getParcelableExtra(Intent.EXTRA_KEY_EVENT).getAction());
            }
        }, new IntentFilter("com.honeywell.intent.action.SCAN_BUTTON"), Context.RECEIVER_NOT_EXPORTED);

        // setTrigger blocks until the broadcast is delivered, and delivery happens on the main
        // looper. So the call runs on another thread while this one drains the looper every 5 ms,
        // up to 1000 times.
        ExecutorService caller = Executors.newSingleThreadExecutor();
        try {
            for (boolean press : new boolean[]{true, false}) {
                Future<Boolean> delivered = caller.submit(() -> diagnostics.setTrigger(press, 10_000));
                for (int i = 0; i < 1000 && !delivered.isDone(); i++) {
                    HoneywellDevice.idle();
                    Thread.sleep(5);
                }
                // True means delivery happened within the 10-second limit passed in.
                assertTrue(delivered.get(1, TimeUnit.SECONDS));
            }
        } finally {
            // Stops the caller thread even if a call is still blocked.
            caller.shutdownNow();
        }
        // A press then a release arrive as key-down then key-up.
        assertEquals(List.of(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP), actions);
    }
}
