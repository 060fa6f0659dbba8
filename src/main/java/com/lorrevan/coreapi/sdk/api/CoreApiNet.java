package com.lorrevan.coreapi.sdk.api;

import android.app.usage.NetworkStats;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.service.IDataBaseManager;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.framework.feature.net.IDataBucket;
import com.lorrevan.core.os.framework.feature.net.NetworkStatsFeature;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.service.ICoreApiNetService;
import com.lorrevan.coreapi.service.ICoreApiNetworkStatsService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Net功能过滤接口
 *
 */
public class CoreApiNet {
    /**
     * Also returned by NetApiImpl.getServiceName, so this string names the service the filter
     * calls are sent to.
     */
    public static final String SERVICE_NAME = "coreapi_net";

    /**
     * 获取网络过滤模式
     * @return 当前模式
     */
    public static int getNetFilterMode() {
        // Returns 0 when the remote call throws and the handler returns, so 0 can mean either a
        // real mode or a failure.
        return mNetApiImpl.get().getNetFilterMode();
    }

    /**
     * 网络过滤模式设置
     * @param mode 设置为相应模式
     */
    public static void setNetFilterMode(int mode) {
        mNetApiImpl.get().setNetFilterMode(mode);
    }

    /**
     * 获取网络过滤白名单列表
     * @return 白名单列表
     */
    public static List<String> getNetFilterWhiteList() {
        // Returns null, not an empty list, when the remote call fails.
        return mNetApiImpl.get().getNetFilterWhiteList();
    }

    /**
     * 设置网络白名单列表
     * @param whitelist 白名单列表
     * @param cover     true:覆盖原有白名单
     */
    public static void setNetFilterWhiteList(List<String> whitelist, boolean cover) {
        // The list and flag are sent unchanged, and the service decides how cover merges or
        // replaces the stored list.
        mNetApiImpl.get().setNetFilterWhiteList(whitelist, cover);
    }

    /**
     * 获取网络过滤黑名单列表
     * @return 黑名单列表
     */
    public static List<String> getNetFilterBlackList() {
        return mNetApiImpl.get().getNetFilterBlackList();
    }

    /**
     * 设置网络黑名单列表
     * @param blacklist 黑名单列表
     * @param cover     true:覆盖原有黑名单
     */
    public static void setNetFilterBlackList(List<String> blacklist, boolean cover) {
        mNetApiImpl.get().setNetFilterBlackList(blacklist, cover);
    }

    /**
     * 获取wifi流量总计
     * @param startTime		起始时间
     * @param endTime		截止时间
     * @return {@link Map}	uid-流量值 ，
     * {@link Map#get(Object)}
     */
    public static Map<Integer, Long> getWifiDataUsage(long startTime, long endTime) {
        // Sums the summary buckets per uid through NetworkStatsFeature.getTotalUsage. If the query
        // fails, querySummary passes null here instead of a list.
        return NetworkStatsFeature.getTotalUsage(querySummary(ConnectivityManager.TYPE_WIFI, null, startTime, endTime));
    }

    /**
     * 获取指定应用wifi流量总计
     * @param startTime		起始时间
     * @param endTime		截止时间
     * @param uid		    指定应用UID
     * @return 对应UID应用的流量
     */
    public static long getWifiDataUsageForUid(long startTime, long endTime, int uid) {
        return NetworkStatsFeature.getTotalUsageForUid(querySummary(ConnectivityManager.TYPE_WIFI, null, startTime, endTime), uid);
    }

    /**
     * 获取移动网络流量总计
     * @param startTime		起始时间
     * @param endTime		截止时间
     * @return {@link Map}	uid-流量值 包罗所有使用，
     * {@link Map#get(Object)}
     */
    public static Map<Integer, Long> getMobileDataUsage(long startTime, long endTime) {
        return NetworkStatsFeature.getTotalUsage(querySummary(ConnectivityManager.TYPE_MOBILE, null, startTime, endTime));
    }

    /**
     * 获取指定应用移动网络流量总计
     * @param startTime		起始时间
     * @param endTime		截止时间
     * @param uid		    指定应用UID
     * @return 对应UID应用的流量
     */
    public static long getMobileDataUsageForUid(long startTime, long endTime, int uid) {
        // Same as getMobileDataUsage but narrowed to one uid by
        // NetworkStatsFeature.getTotalUsageForUid.
        return NetworkStatsFeature.getTotalUsageForUid(querySummary(ConnectivityManager.TYPE_MOBILE, null, startTime, endTime), uid);
    }

    /**
     * 查询指定网络类型汇总统计
     * @param networkType   网络类型
     * @param subscriberId  关联用户,一般为null（移动网络时可用于区分SIM卡）
     * @param startTime     起始时间
     * @param endTime       截止时间
     * @return 数据桶列表
     */
    public static List<IDataBucket> querySummary(int networkType, String subscriberId, long startTime, long endTime) {
        // The id is a handle to a result kept by the service. A negative id, which
        // NetworkStatsApiImpl returns on RemoteException, makes getBucketList return null.
        int id = mNetworkStatsApiImpl.get().querySummary(networkType, subscriberId, startTime, endTime);
        return getBucketList(id);
    }

    /**
     * 查询指定网络类型详细统计
     * @param networkType   网络类型
     * @param subscriberId  关联用户,一般为null（移动网络时可用于区分SIM卡）
     * @param startTime     起始时间
     * @param endTime       截止时间
     * @return 数据桶列表
     */
    public static List<IDataBucket> queryDetails(int networkType, String subscriberId, long startTime, long endTime) {
        int id = mNetworkStatsApiImpl.get().queryDetails(networkType, subscriberId, startTime, endTime);

        return getBucketList(id);
    }

    /**
     * 查询指定网络类型指定UID的流量统计
     * @param networkType   网络类型
     * @param subscriberId  关联用户,一般为null（移动网络时可用于区分SIM卡）
     * @param startTime     起始时间
     * @param endTime       截止时间
     * @param uid           用户id
     * @return 数据桶列表
     */
    public static List<IDataBucket> queryDetailsForUid(int networkType, String subscriberId, long startTime, long endTime,int uid) {
        // The tag and state are the defaults documented on queryDetailsForUidTagState.
        return queryDetailsForUidTagState(networkType, subscriberId, startTime, endTime, uid, NetworkStats.Bucket.TAG_NONE, NetworkStats.Bucket.STATE_ALL);
    }

    /**
     * 查询指定网络类型指定uid流量统计（扩展参数）
     * @param networkType   网络类型
     * @param subscriberId  关联用户,一般为null（移动网络时可用于区分SIM卡）
     * @param startTime     起始时间
     * @param endTime       截止时间
     * @param uid           用户id
     * @param tag           自定义标记,默认为0，不需要自定义
     * @param state         状态,默认为-1
     * @return 数据桶列表
     */
    public static List<IDataBucket> queryDetailsForUidTagState(int networkType, String subscriberId, long startTime, long endTime,
                                                               int uid,int tag,int state) {

        // tag and state are passed through unchanged, and queryDetailsForUid supplies TAG_NONE and
        // STATE_ALL.
        int id = mNetworkStatsApiImpl.get().queryDetailsForUidTagState(networkType, subscriberId, startTime, endTime, uid, tag, state);

        return getBucketList(id);
    }

    // 按每页100条分批取出数据桶，取完后释放服务端的查询结果
    private static List<IDataBucket> getBucketList(int id) {
        // Stays null when the query failed, so in that case callers get null rather than an empty
        // list.
        List<IDataBucket> dataBucketList = null;

        if(id >= 0) {
            dataBucketList = new ArrayList<>();
            List<IDataBucket> buckets;
            int startIndex = 0;
            // Page size; a page shorter than this is treated as the last one.
            final int count = 100;
            // Pages are fetched until one comes back null or short. With 250 buckets the calls
            // return 100, 100 and 50, and the loop stops after the third. With exactly 200, a
            // third call is still made and ends the loop when it comes back empty or null.
            do {
                buckets = mNetworkStatsApiImpl.get().getBucketList(id, startIndex, count);
                if(null != buckets) {
                    dataBucketList.addAll(buckets);
                }
                // Advances by the full page size even after a short page, since a short page ends
                // the loop anyway.
                startIndex += count;
            } while(null != buckets && buckets.size() >= count);

            // Runs once the loop ends, including when a page came back null after a failed call,
            // and asks the service to drop the result held under this id.
            mNetworkStatsApiImpl.get().releaseBucketList(id);
        }

        return dataBucketList;
    }

    /**
     * Remote wrapper for the filter service, with Default as the fallback object whose
     * AIDL-generated methods return 0, null or nothing.
     */
    private static class NetApiImpl extends IDataBaseManager<ICoreApiNetService> {

        public NetApiImpl() {
            super(CoreApiGlobal.getServicePackageName());
        }

        @Override
        protected ICoreApiNetService getServiceByBinder(IBinder service) {
            return ICoreApiNetService.Stub.asInterface(service);
        }

        @Override
        protected ICoreApiNetService getServiceDefault() {
            return new ICoreApiNetService.Default();
        }

        @Override
        protected String getServiceName() {
            return CoreApiNet.SERVICE_NAME;
        }

        public int getNetFilterMode() {
            try {
                return getService().getNetFilterMode();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return 0;
        }

        public void setNetFilterMode(int mode) {
            try {
                getService().setNetFilterMode(mode);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public List<String> getNetFilterWhiteList() {
            try {
                return getService().getNetFilterWhiteList();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public void setNetFilterWhiteList(List<String> whitelist, boolean cover) {
            try {
                getService().setNetFilterWhiteList(whitelist, cover);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public List<String> getNetFilterBlackList() {
            try {
                return getService().getNetFilterBlackList();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public void setNetFilterBlackList(List<String> blacklist, boolean cover) {
            try {
                getService().setNetFilterBlackList(blacklist, cover);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }
    }

    private static Singleton<NetApiImpl> mNetApiImpl = new Singleton<NetApiImpl>() {
        @Override
        protected NetApiImpl create() {
            return new NetApiImpl();
        }
    };

    /**
     * Same wrapper pattern for the statistics service. Unlike the other wrappers, its query
     * methods return -1 inside the catch, and getBucketList above reads that as no result.
     */
    private static class NetworkStatsApiImpl extends IDataBaseManager<ICoreApiNetworkStatsService> {

        public NetworkStatsApiImpl() {
            super(CoreApiGlobal.getServicePackageName());
        }

        @Override
        protected ICoreApiNetworkStatsService getServiceByBinder(IBinder service) {
            return ICoreApiNetworkStatsService.Stub.asInterface(service);
        }

        @Override
        protected ICoreApiNetworkStatsService getServiceDefault() {
            return new ICoreApiNetworkStatsService.Default();
        }

        @Override
        protected String getServiceName() {
            return "coreapi_network_stats";
        }

        public int querySummary(int type, String subscriberId, long startTime, long endTime) {
            try {
                return getService().querySummary(type, subscriberId, startTime, endTime);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
                // -1 is the failure value that the id >= 0 check in getBucketList filters out.
                return -1;
            }
        }

        public int queryDetails(int type, String subscriberId, long startTime, long endTime) {
            try {
                return getService().queryDetails(type, subscriberId, startTime, endTime);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
                return -1;
            }
        }

        public int queryDetailsForUidTagState(int networkType, String subscriberId, long startTime, long endTime,
                                              int uid,int tag,int state) {
            try {
                return getService().queryDetailsForUidTagState(networkType, subscriberId, startTime, endTime, uid,tag,state);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
                return -1;
            }
        }

        /**
         * Returns null on failure, which ends the paging loop in CoreApiNet.getBucketList.
         */
        public List<IDataBucket> getBucketList(int id, int startIndex, int count) {
            try {
                return getService().getBucketList(id, startIndex, count);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public void releaseBucketList(int id) {
            try {
                getService().releaseBucketList(id);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }
    }

    /**
     * Built by create() and handed out by get(), so all statistics calls share one
     * NetworkStatsApiImpl.
     */
    private static Singleton<NetworkStatsApiImpl> mNetworkStatsApiImpl = new Singleton<NetworkStatsApiImpl>() {
        @Override
        protected NetworkStatsApiImpl create() {
            return new NetworkStatsApiImpl();
        }
    };
}
