/*
 * Declares what NetworkStatsFeature casts its client to: three int-returning queries over a
 * network type, subscriber id and millisecond window, the last also taking uid, tag and state,
 * plus fetching and releasing a bucket list by int id.
 */
package com.lorrevan.core.os.framework.feature.net;

import java.util.List;

public interface NetworkStatsInterface {
    int querySummary(int networkType, String subscriberId, long startTimeInMs, long endTimeInMs);
    int queryDetails(int networkType, String subscriberId, long startTimeInMs, long endTimeInMs);
    int queryDetailsForUidTagState(int networkType,
                                               String subscriberId, long startTimeInMs,
                                               long endTimeInMs, int uid, int tag, int state);
    List<IDataBucket> getBucketList(int id, int index, int count);
    void releaseBucketList(int id);
}
