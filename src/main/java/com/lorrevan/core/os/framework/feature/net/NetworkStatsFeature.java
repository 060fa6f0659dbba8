/*
 * Static front end for the network-stats feature client fetched from IDataFeatureFactory by
 * FEATURE_NAME. Each query, getBucketList and releaseBucketList call looks the client up again. If
 * the client is null or does not implement NetworkStatsInterface, the call reports through
 * IDataGlobal.handleNoFeature and returns -1, null or nothing. Otherwise it forwards its arguments
 * unchanged. The remaining helpers work locally on a list of IDataBucket, summing received plus
 * sent bytes per uid, and compute a day boundary.
 */
package com.lorrevan.core.os.framework.feature.net;

import android.content.Context;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkStatsFeature {
    public static final String TAG = "NetworkStatsFeature";
    public static final String FEATURE_NAME = "FEATURE_NETWORK_STATS";
    /**
     * 86,400,000 ms. It is not final, so any code can reassign it and change what getTodayStart
     * returns.
     */
    public static long ONE_DAY_MS = 24 * 60 * 60 * 1000;

    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * Here -1 means only that the feature client was missing or of the wrong type; any other value
     * comes from the client.
     */
    public static int querySummary(int networkType, String subscriberId, long startTimeInMs, long endTimeInMs) {
        IDataBaseFeature baseFeature = getInstance();
        if (baseFeature == null || !(baseFeature instanceof NetworkStatsInterface)) {
            IDataGlobal.handleNoFeature(FEATURE_NAME);
            return -1;
        }
        return ((NetworkStatsInterface) baseFeature).querySummary(
                networkType, subscriberId, startTimeInMs, endTimeInMs);
    }

    public static int queryDetails(int networkType, String subscriberId, long startTimeInMs, long endTimeInMs) {
        IDataBaseFeature baseFeature = getInstance();
        if (baseFeature == null || !(baseFeature instanceof NetworkStatsInterface)) {
            IDataGlobal.handleNoFeature(FEATURE_NAME);
            return -1;
        }
        return ((NetworkStatsInterface) baseFeature).queryDetails(
                networkType, subscriberId, startTimeInMs, endTimeInMs);
    }

    public static int queryDetailsForUidTagState(int networkType, String subscriberId,
                                                    long startTimeInMs, long endTimeInMs,
                                                    int uid, int tag, int state) {
        IDataBaseFeature baseFeature = getInstance();
        if (baseFeature == null || !(baseFeature instanceof NetworkStatsInterface)) {
            IDataGlobal.handleNoFeature(FEATURE_NAME);
            return -1;
        }
        return ((NetworkStatsInterface) baseFeature).queryDetailsForUidTagState(
                networkType, subscriberId, startTimeInMs, endTimeInMs, uid, tag, state);
    }

    /**
     * Null when the client is absent, so callers must check before iterating.
     */
    public static List<IDataBucket> getBucketList(int id, int index, int count) {
        IDataBaseFeature baseFeature = getInstance();
        if (baseFeature == null || !(baseFeature instanceof NetworkStatsInterface)) {
            IDataGlobal.handleNoFeature(FEATURE_NAME);
            return null;
        }
        return ((NetworkStatsInterface) baseFeature).getBucketList(id, index, count);
    }

    public static void releaseBucketList(int id) {
        IDataBaseFeature baseFeature = getInstance();
        if (baseFeature == null || !(baseFeature instanceof NetworkStatsInterface)) {
            IDataGlobal.handleNoFeature(FEATURE_NAME);
            return;
        }
        ((NetworkStatsInterface) baseFeature).releaseBucketList(id);
    }

    /**
     * A null list gives 0. Example: buckets for uid 1000 with rx 300, tx 200 and rx 50, tx 0, plus
     * one bucket for uid 1001, give 550.
     */
    public static long getTotalUsageForUid(List<IDataBucket> list, int uid) {
        if (list != null){
            long totalUsage = 0;
            for (IDataBucket bucket : list) {
                if (bucket.getUid() == uid) {
                    totalUsage += bucket.getRxBytes();
                    totalUsage += bucket.getTxBytes();
                }
            }
            return totalUsage;
        } else {
            return 0;
        }
    }

    /**
     * Unlike getTotalUsageForUid, a null list yields null rather than an empty map. Each uid's
     * entry is seeded at 0 and then grows by rx plus tx of every bucket with that uid.
     */
    public static Map<Integer, Long> getTotalUsage(List<IDataBucket> list) {
        Map<Integer, Long> map = null;
        if (list != null) {
            map = new HashMap<>();
            for (IDataBucket bucket : list) {
                int uid = bucket.getUid();
                if (!map.containsKey(uid)) {
                    map.put(uid, 0L);
                }
                long total = map.get(uid);
                total += bucket.getRxBytes();
                total += bucket.getTxBytes();
                map.put(uid, total);
            }
        }
        return map;
    }

    /**
     * Rounds the current epoch time down to a whole multiple of ONE_DAY_MS, which is midnight UTC
     * rather than local midnight. For now = 90,000,000 the remainder 3,600,000 is dropped, giving
     * 86,400,000.
     */
    public static long getTodayStart() {
        long now = System.currentTimeMillis();
        return now - (now % ONE_DAY_MS);
    }

}
