/*
 * Checks that CoreApiKey's enable and remap calls change the action code KeyFeature's before-queue
 * dispatch phase returns for a key-down event, where 0 means the event passes on unchanged. Remaps
 * by scan code and remaps by key code are stored apart and are reset only by their own reset call.
 * A remapped press is expected to be kept from the user, with its target key code appended as a
 * string to the key feature's simulated list. The second test checks that bad arguments throw and
 * leave no key config behind.
 */
package com.lorrevan.coreapi;

import android.view.KeyEvent;

import com.lorrevan.core.os.framework.feature.IDataFeatureFactory_CoreApi;
import com.lorrevan.core.os.framework.feature.key.KeyFeature;
import com.lorrevan.core.os.framework.feature.key.KeyInterface;
import com.lorrevan.coreapi.sdk.api.CoreApiKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CoreApiKeyTest {
    /**
     * The scan code sent with KEYCODE_F1; the scan-code remap below matches on it, so F1 sent with
     * scan code 61 is not remapped.
     */
    private static final int F1_SCAN = 59;

    private static int dispatch(int keyCode, int scanCode) {
        // The arguments are downTime 0, eventTime 0, the action, the key code, repeat 0, meta
        // state 0, device id 0 and the scan code.
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, 0, 0, scanCode);
        return KeyFeature.onDispatchPhase(event, KeyFeature.KEY_DISPATCH_BEFORE_QUEUE_START, 0, null);
    }

    @Test
    public void keysAreDisabledAndRemappedUntilReset() {
        // The cast exposes getSimulated, the list that remapped presses append their target key
        // codes to.
        IDataFeatureFactory_CoreApi.Key key = (IDataFeatureFactory_CoreApi.Key) KeyFeature.getInstance();
        CoreApiKey.setKeyEnable(KeyEvent.KEYCODE_F1, false, null);
        assertEquals(KeyFeature.IDATA_ACTION_DISABLE, dispatch(KeyEvent.KEYCODE_F1, F1_SCAN));
        CoreApiKey.setKeyEnable(KeyEvent.KEYCODE_F1, true, null);
        assertEquals(0, dispatch(KeyEvent.KEYCODE_F1, F1_SCAN));

        CoreApiKey.setKeyRemap(F1_SCAN, KeyEvent.KEYCODE_ENTER, null);
        CoreApiKey.setKeyRemapByKeyCode(KeyEvent.KEYCODE_F2, KeyEvent.KEYCODE_SPACE, null);
        // Records the list's length so that only the two entries the presses below add are
        // compared, whatever earlier presses left in the list.
        int before = key.getSimulated().size();
        assertEquals(KeyFeature.IDATA_ACTION_PASS_NOT_TO_USER, dispatch(KeyEvent.KEYCODE_F1, F1_SCAN));
        assertEquals(KeyFeature.IDATA_ACTION_PASS_NOT_TO_USER, dispatch(KeyEvent.KEYCODE_F2, 60));
        // Neither remap matches: F1's remap is by scan code, so the key code alone does not
        // trigger it.
        assertEquals(0, dispatch(KeyEvent.KEYCODE_F1, 61));
        assertEquals(Arrays.asList("" + KeyEvent.KEYCODE_ENTER, "" + KeyEvent.KEYCODE_SPACE), key.getSimulated().subList(before, before + 2));

        // A remap by scan code is not undone by the key-code reset, and the other way round.
        CoreApiKey.resetKeyRemapByKeyCode(KeyEvent.KEYCODE_F1);
        // Scan code 60 belongs to F2, but F2 was remapped by key code, so this reset leaves that
        // remap in place.
        CoreApiKey.resetKeyRemap(60);
        assertEquals(KeyFeature.IDATA_ACTION_PASS_NOT_TO_USER, dispatch(KeyEvent.KEYCODE_F1, F1_SCAN));
        assertEquals(KeyFeature.IDATA_ACTION_PASS_NOT_TO_USER, dispatch(KeyEvent.KEYCODE_F2, 60));
        // Each remap is now reset by its own kind of call, after which both keys pass with 0.
        CoreApiKey.resetKeyRemap(F1_SCAN);
        CoreApiKey.resetKeyRemapByKeyCode(KeyEvent.KEYCODE_F2);
        assertEquals(0, dispatch(KeyEvent.KEYCODE_F1, F1_SCAN));
        assertEquals(0, dispatch(KeyEvent.KEYCODE_F2, 60));
    }

    @Test
    public void invalidKeysAndTargetsAreRefused() {
        try {
            CoreApiKey.setKeyEnable(-1, false, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            CoreApiKey.setKeyRemap(F1_SCAN, KeyEvent.KEYCODE_UNKNOWN, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The test expects no key config stored for KEYCODE_F1 after the refused calls.
        assertTrue(((KeyInterface) KeyFeature.getInstance()).getKeyConfigs(KeyEvent.KEYCODE_F1).isEmpty());
    }
}
