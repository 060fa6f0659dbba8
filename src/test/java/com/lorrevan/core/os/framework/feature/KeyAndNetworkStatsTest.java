/*
 * Tests NetworkStatsFeature's per-uid totals and its paged bucket queries, and KeyFeature's remap
 * and disable configs. It also covers dispatch-phase results, marking of simulated keys, and JSON
 * round trips of KeyConfig and KeyInfo. Buckets are built by writing fields into a Parcel and
 * reading them back through IDataBucket.CREATOR.
 */
package com.lorrevan.core.os.framework.feature;

import static org.junit.Assert.*;

import android.net.ConnectivityManager;
import android.os.Parcel;
import android.view.KeyEvent;

import com.lorrevan.core.os.framework.feature.key.KeyConfig;
import com.lorrevan.core.os.framework.feature.key.KeyFeature;
import com.lorrevan.core.os.framework.feature.key.KeyInfo;
import com.lorrevan.core.os.framework.feature.key.KeyInterface;
import com.lorrevan.core.os.framework.feature.net.IDataBucket;
import com.lorrevan.core.os.framework.feature.net.NetworkStatsFeature;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KeyAndNetworkStatsTest {

    /**
     * Writes six ints and then six longs, in the order the CREATOR reads them: uid comes first,
     * and rx and tx are the third and fifth longs. A bucket's usage is rx plus tx, so
     * bucket(10001, 100, 50) counts 150.
     */
    private static IDataBucket bucket(int uid, long rx, long tx) {
        Parcel parcel = Parcel.obtain();
        for (int v : new int[] {uid, 0, 0, 0, 0, 0}) {
            parcel.writeInt(v);
        }
        for (long v : new long[] {0, 0, rx, 1, tx, 1}) {
            parcel.writeLong(v);
        }
        // Rewinds to the start so the CREATOR reads from the first int.
        parcel.setDataPosition(0);
        IDataBucket bucket = IDataBucket.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return bucket;
    }

    @Test
    public void networkUsageIsSummedPerUid() {
        List<IDataBucket> buckets = Arrays.asList(bucket(10001, 100, 50), bucket(10002, 7, 3), bucket(10001, 1, 1));
        // uid 10001 sums to 100+50+1+1 = 152, and a null list gives 0.
        assertEquals(152, NetworkStatsFeature.getTotalUsageForUid(buckets, 10001));
        assertEquals(0, NetworkStatsFeature.getTotalUsageForUid(null, 10001));
        Map<Integer, Long> total = NetworkStatsFeature.getTotalUsage(buckets);
        // uid 10002 has 7+3 = 10, and the map holds one entry per uid, so two.
        assertEquals(Long.valueOf(10), total.get(10002));
        assertEquals(2, total.size());
        // A null list gives a null map, unlike the 0 from the per-uid total.
        assertNull(NetworkStatsFeature.getTotalUsage(null));
        // The day start falls on a multiple of ONE_DAY_MS.
        assertEquals(0, NetworkStatsFeature.getTodayStart() % NetworkStatsFeature.ONE_DAY_MS);

        // The device's buckets come through a query, paged until released.
        IDataFeatureFactory_CoreApi.NetStats stats = (IDataFeatureFactory_CoreApi.NetStats) NetworkStatsFeature.getInstance();
        for (IDataBucket b : buckets) {
            stats.addBucket(ConnectivityManager.TYPE_WIFI, b);
        }
        // The query returns an id for paging with getBucketList(id, start, count). Start 0 returns
        // all three buckets, and start 2 returns only the last.
        int id = NetworkStatsFeature.querySummary(ConnectivityManager.TYPE_WIFI, null, 0, 1);
        assertEquals(total, NetworkStatsFeature.getTotalUsage(NetworkStatsFeature.getBucketList(id, 0, 10)));
        assertEquals(1, NetworkStatsFeature.getBucketList(id, 2, 10).size());
        NetworkStatsFeature.releaseBucketList(id);
        // Once released, the id is unknown and getBucketList returns null.
        assertNull(NetworkStatsFeature.getBucketList(id, 0, 10));
        // The per-uid query returns only uid 10002's buckets, totalling 10.
        id = NetworkStatsFeature.queryDetailsForUidTagState(ConnectivityManager.TYPE_WIFI, null, 0, 1, 10002, 0, -1);
        assertEquals(10, NetworkStatsFeature.getTotalUsageForUid(NetworkStatsFeature.getBucketList(id, 0, 10), 10002));
        NetworkStatsFeature.releaseBucketList(id);
        // Clears the added buckets so later queries start empty.
        stats.clearBuckets();
    }

    @Test
    public void keyConfigsRemapAndDisableDispatchedKeys() throws Exception {
        KeyInterface keys = (KeyInterface) KeyFeature.getInstance();
        // Scan code -1 lets the remap match F3 whatever its scan code; f3 below carries scan code
        // 61.
        KeyConfig remap = KeyConfig.fromJson(new JSONObject().put("action", "ACTION_REMAP")
                .put("keyCode", KeyEvent.KEYCODE_F3).put("scanCode", -1).put("remapKeyCode", KeyEvent.KEYCODE_CAMERA));
        KeyConfig disable = KeyConfig.fromJson(new JSONObject().put("action", "ACTION_DISABLE").put("keyCode", KeyEvent.KEYCODE_F4));
        keys.addKeyConfigs(KeyFeature.KEY_ACTION_REMAP, Arrays.asList(remap));
        keys.addKeyConfig(KeyFeature.KEY_ACTION_DISABLE, disable);

        KeyEvent f3 = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F3, 0, 0, 0, 61);
        KeyEvent f4 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F4);
        int phase = KeyFeature.KEY_DISPATCH_BEFORE_QUEUE_START;
        assertEquals(remap, keys.getKeyConfig(KeyEvent.KEYCODE_F3, f3));
        // Before queue start, the remapped F3 yields IDATA_ACTION_PASS_NOT_TO_USER and the
        // disabled F4 yields IDATA_ACTION_DISABLE.
        assertEquals(KeyFeature.IDATA_ACTION_PASS_NOT_TO_USER, KeyFeature.onDispatchPhase(f3, phase, 0, null));
        assertEquals(KeyFeature.IDATA_ACTION_DISABLE, KeyFeature.onDispatchPhase(f4, phase, 0, null));
        // The key simulated for a remap is not remapped again.
        KeyEvent simulated = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F3, 0, 0, 0, 61, KeyFeature.IDATA_ADDITIONAL_FLAG_REMAP);
        assertTrue(KeyFeature.isSimulateKey(simulated));
        assertFalse(KeyFeature.isSimulateKey(null));
        assertEquals(0, KeyFeature.onDispatchPhase(simulated, phase, 0, null));

        keys.removeKeyConfigs(KeyFeature.KEY_ACTION_REMAP, Arrays.asList(remap));
        keys.removeKeyConfig(KeyFeature.KEY_ACTION_DISABLE, disable);
        // With both configs removed, each key falls through with 0.
        assertEquals(0, KeyFeature.onDispatchPhase(f3, phase, 0, null));
        assertEquals(0, KeyFeature.onDispatchPhase(f4, phase, 0, null));
    }

    @Test
    public void keyRemapConfigsMatchKeysAndRoundTripJson() throws Exception {
        KeyInfo anyScan = new KeyInfo(KeyEvent.KEYCODE_F1, -5);
        // The negative scan code -5 is normalized to KEYINFO_ALL_SCANCODE.
        assertEquals(KeyFeature.KEYINFO_ALL_SCANCODE, anyScan.getScanCode());
        KeyConfig remap = KeyConfig.createKeyConfig(KeyFeature.KEY_ACTION_REMAP, anyScan);
        ((KeyConfig.RemapKeyConfig) remap).setRemapKeyCode(KeyEvent.KEYCODE_ENTER);
        KeyEvent f1 = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1, 0, 0, 0, 88);
        // F1 matches even though its scan code is 88, and F2 does not match.
        assertTrue(remap.matchKey(f1));
        assertFalse(remap.matchKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F2)));
        // Key code -1 with scan code 87 fails on F1, whose scan code is 88.
        assertFalse(new KeyInfo(-1, 87).matchKey(f1));

        // The action is written as its string name.
        JSONObject json = remap.toJson();
        assertEquals("ACTION_REMAP", json.getString("action"));
        KeyConfig restored = KeyConfig.fromJson(json);
        // The restored config equals the original and keeps its remap target.
        assertEquals(remap, restored);
        assertEquals(KeyEvent.KEYCODE_ENTER, ((KeyConfig.RemapKeyConfig) restored).getRemapKeyCode());
        // An AA key config that names only lower-case keys survives saving and reloading.
        JSONObject aa = new JSONObject().put("action", KeyFeature.actionToString(KeyFeature.KEY_ACTION_AA1))
                .put("keyCode", KeyEvent.KEYCODE_F2).put("scanCode", -1).put("lower_keys", new JSONArray().put("a"));
        KeyConfig.AAKeyConfig aaConfig = (KeyConfig.AAKeyConfig) KeyConfig.fromJson(KeyConfig.fromJson(aa).toJson());
        assertEquals(Arrays.asList("a"), aaConfig.getLowerKey());
        // An action past KEY_ACTION_MAX yields null. fromJson also returns null for the
        // ACTION_SCAN input with both codes -1.
        assertNull(KeyConfig.createKeyConfig(KeyFeature.KEY_ACTION_MAX + 1, anyScan));
        assertNull(KeyConfig.fromJson(new JSONObject().put("action", "ACTION_SCAN").put("keyCode", -1).put("scanCode", -1)));
        try {
            // A KeyInfo with both codes at -1 is rejected.
            new KeyInfo(-1, -1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // actionToString and stringToAction are inverses, and an unknown name maps to -1.
        assertEquals(KeyFeature.KEY_ACTION_WAKE_UP, KeyFeature.stringToAction(KeyFeature.actionToString(KeyFeature.KEY_ACTION_WAKE_UP)));
        assertEquals(-1, KeyFeature.stringToAction("bogus"));
    }
}
