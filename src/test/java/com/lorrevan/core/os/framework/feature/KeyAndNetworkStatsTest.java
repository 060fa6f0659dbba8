package com.lorrevan.core.os.framework.feature;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.view.KeyEvent;

import com.lorrevan.core.os.framework.feature.key.KeyConfig;
import com.lorrevan.core.os.framework.feature.key.KeyFeature;
import com.lorrevan.core.os.framework.feature.key.KeyInfo;
import com.lorrevan.core.os.framework.feature.net.IDataBucket;
import com.lorrevan.core.os.framework.feature.net.NetworkStatsFeature;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KeyAndNetworkStatsTest {

    private static IDataBucket bucket(int uid, long rx, long tx) {
        Parcel parcel = Parcel.obtain();
        for (int v : new int[] {uid, 0, 0, 0, 0, 0}) {
            parcel.writeInt(v);
        }
        for (long v : new long[] {0, 0, rx, 1, tx, 1}) {
            parcel.writeLong(v);
        }
        parcel.setDataPosition(0);
        IDataBucket bucket = IDataBucket.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return bucket;
    }

    @Test
    public void networkUsageIsSummedPerUid() {
        List<IDataBucket> buckets = Arrays.asList(bucket(10001, 100, 50), bucket(10002, 7, 3), bucket(10001, 1, 1));
        assertEquals(152, NetworkStatsFeature.getTotalUsageForUid(buckets, 10001));
        assertEquals(0, NetworkStatsFeature.getTotalUsageForUid(null, 10001));
        Map<Integer, Long> total = NetworkStatsFeature.getTotalUsage(buckets);
        assertEquals(Long.valueOf(10), total.get(10002));
        assertEquals(2, total.size());
        assertNull(NetworkStatsFeature.getTotalUsage(null));
        assertEquals(0, NetworkStatsFeature.getTodayStart() % NetworkStatsFeature.ONE_DAY_MS);
        // No host feature serves queries, so they report -1.
        assertEquals(-1, NetworkStatsFeature.querySummary(0, null, 0, 1));
    }

    @Test
    public void keyRemapConfigsMatchKeysAndRoundTripJson() throws Exception {
        KeyInfo anyScan = new KeyInfo(KeyEvent.KEYCODE_F1, -5);
        assertEquals(KeyFeature.KEYINFO_ALL_SCANCODE, anyScan.getScanCode());
        KeyConfig remap = KeyConfig.createKeyConfig(KeyFeature.KEY_ACTION_REMAP, anyScan);
        ((KeyConfig.RemapKeyConfig) remap).setRemapKeyCode(KeyEvent.KEYCODE_ENTER);
        KeyEvent f1 = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1, 0, 0, 0, 88);
        assertTrue(remap.matchKey(f1));
        assertFalse(remap.matchKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F2)));
        assertFalse(new KeyInfo(-1, 87).matchKey(f1));

        JSONObject json = remap.toJson();
        assertEquals("ACTION_REMAP", json.getString("action"));
        KeyConfig restored = KeyConfig.fromJson(json);
        assertEquals(remap, restored);
        assertEquals(KeyEvent.KEYCODE_ENTER, ((KeyConfig.RemapKeyConfig) restored).getRemapKeyCode());
        assertNull(KeyConfig.createKeyConfig(KeyFeature.KEY_ACTION_MAX + 1, anyScan));
        assertNull(KeyConfig.fromJson(new JSONObject().put("action", "ACTION_SCAN").put("keyCode", -1).put("scanCode", -1)));
        try {
            new KeyInfo(-1, -1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(KeyFeature.KEY_ACTION_WAKE_UP, KeyFeature.stringToAction(KeyFeature.actionToString(KeyFeature.KEY_ACTION_WAKE_UP)));
        assertEquals(-1, KeyFeature.stringToAction("bogus"));
    }
}
