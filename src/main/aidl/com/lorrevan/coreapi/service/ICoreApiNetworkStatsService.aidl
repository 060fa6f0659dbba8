// Network statistics service "coreapi_network_stats" in the CoreApi service package.
package com.lorrevan.coreapi.service;

import com.lorrevan.core.os.framework.feature.net.IDataBucket;

interface ICoreApiNetworkStatsService {
    int querySummary(int networkType, String subscriberId, long startTime, long endTime);
    int queryDetails(int networkType, String subscriberId, long startTime, long endTime);
    int queryDetailsForUidTagState(int networkType, String subscriberId, long startTime, long endTime, int uid, int tag, int state);
    List<IDataBucket> getBucketList(int id, int startIndex, int count);
    void releaseBucketList(int id);
}
