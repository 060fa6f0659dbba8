/*
 * Tests CoreApiNet's filter mode and lists and its traffic queries against device state held in
 * CoreApiHost, which setUp starts afresh through CoreApiTestHost.boot before each test. Traffic is
 * given by building IDataBucket objects through their Parcel CREATOR and storing the list under
 * "buckets:" plus the network type in the NETWORK_STATS state. The queries are expected to sum and
 * page those buckets, and afterwards to leave no "result:" keys in that state.
 */
package com.lorrevan.coreapi;

import android.net.ConnectivityManager;
import android.os.Parcel;

import com.lorrevan.core.os.framework.feature.net.IDataBucket;
import com.lorrevan.coreapi.sdk.api.CoreApiNet;
import com.lorrevan.os.standin.CoreApiHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CoreApiNetTest {
    @Before
    public void setUp() {
        CoreApiTestHost.boot();
    }

    @Test
    public void filterModeAndLists() {
        CoreApiNet.setNetFilterMode(1);
        // The flag says whether to replace the list: true sets it to a.com and b.com, false below
        // adds b.com and c.com, and the expected a.com, b.com, c.com shows b.com is not added
        // twice.
        CoreApiNet.setNetFilterWhiteList(Arrays.asList("a.com", "b.com"), true);
        CoreApiNet.setNetFilterWhiteList(Arrays.asList("b.com", "c.com"), false);
        CoreApiNet.setNetFilterBlackList(Collections.singletonList("x.com"), false);
        // Replacing drops the x.com that was added just before.
        CoreApiNet.setNetFilterBlackList(Collections.singletonList("y.com"), true);
        assertEquals(1, CoreApiNet.getNetFilterMode());
        assertEquals(Arrays.asList("a.com", "b.com", "c.com"), CoreApiNet.getNetFilterWhiteList());
        assertEquals(Collections.singletonList("y.com"), CoreApiNet.getNetFilterBlackList());
    }

    /** A bucket as the device's traffic statistics hand it over (uid first, then begin/end, rx, tx). */
    private static IDataBucket bucket(int uid, long begin, long rx, long tx) {
        Parcel p = Parcel.obtain();
        // Six ints in the order the CREATOR reads them: the uid, then five zeros.
        for (int v : new int[]{uid, 0, 0, 0, 0, 0}) p.writeInt(v);
        // Six longs: begin, end at begin + 1000, rx, 0, tx, 0.
        for (long v : new long[]{begin, begin + 1000, rx, 0, tx, 0}) p.writeLong(v);
        // Rewinds the Parcel so the CREATOR reads from the first value written.
        p.setDataPosition(0);
        IDataBucket b = IDataBucket.CREATOR.createFromParcel(p);
        p.recycle();
        return b;
    }

    private static void deviceTraffic(int type, List<IDataBucket> buckets) {
        CoreApiHost.put(CoreApiHost.NETWORK_STATS, "buckets:" + type, buckets);
    }

    @Test
    public void trafficTotalsPerUid() {
        deviceTraffic(ConnectivityManager.TYPE_WIFI, Arrays.asList(
                bucket(1000, 0, 100, 50), bucket(1000, 5000, 10, 0), bucket(2000, 5000, 7, 3), bucket(1000, 90000, 1, 1)));
        // For uid 1000 the buckets beginning at 0 and 5000 fall in the window, giving 100 + 50 +
        // 10 + 0 = 160, while the one at 90000 lies outside; uid 2000 gives 7 + 3 = 10.
        Map<Integer, Long> totals = CoreApiNet.getWifiDataUsage(0, 10000);
        assertEquals(Long.valueOf(160), totals.get(1000));
        assertEquals(Long.valueOf(10), totals.get(2000));
        assertEquals(10, CoreApiNet.getWifiDataUsageForUid(0, 10000, 2000));
        // Only Wi-Fi buckets were given, so the mobile total for uid 1000 is 0.
        assertEquals(0, CoreApiNet.getMobileDataUsageForUid(0, 10000, 1000));
        // uid 2000 has one bucket inside the window.
        assertEquals(1, CoreApiNet.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, null, 0, 10000, 2000).size());
    }

    @Test
    public void bucketsArePagedByHundredAndReleased() {
        // 250 needs two full pages of 100 and a part page; 200 fills exactly two pages.
        for (int n : new int[]{250, 200}) {
            List<IDataBucket> buckets = new ArrayList<>();
            for (int i = 0; i < n; i++) buckets.add(bucket(i, 0, 1, 0));
            deviceTraffic(ConnectivityManager.TYPE_MOBILE, buckets);
            List<IDataBucket> got = CoreApiNet.queryDetails(ConnectivityManager.TYPE_MOBILE, null, 0, 1000);
            assertEquals(n, got.size());
            // The uid of the last bucket shows that pages come back in order and none is lost.
            assertEquals(n - 1, got.get(n - 1).getUid());
        }
        // Every query result was released on the device.
        for (String key : CoreApiHost.state(CoreApiHost.NETWORK_STATS).keySet()) assertFalse(key.startsWith("result:"));
    }
}
