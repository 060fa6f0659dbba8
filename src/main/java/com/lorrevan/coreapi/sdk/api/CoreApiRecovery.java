/*
 * Client side of system update and factory reset, reached through two remote services. Each
 * service has its own IDataBaseManager subclass, supplied by a Singleton. A caller builds a
 * RecoveryParams with update packages given as path strings or as file descriptors, plus flags,
 * and may attach a RecoveryCallback before calling update. getParams packs the request into a
 * Bundle, and the service reports progress through the callback's Binder stub. In sync mode the
 * result callback also wakes the caller blocked in waitForResult. Remote failures go to
 * IDataGlobal.handleRunningException and are replaced by fixed fallback values.
 */
package com.lorrevan.coreapi.sdk.api;

import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.IResultCallback;
import com.lorrevan.core.os.base.service.IDataBaseManager;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.framework.feature.recovery.RecoveryFeature;
import com.lorrevan.core.os.utils.IDataUtils;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.service.ICoreApiRecoveryService;
import com.lorrevan.coreapi.service.ICoreApiRecoveryService2;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 升级接口
 */
public class CoreApiRecovery {
    /**
     * Used as is by RecoveryApiImpl, and with "2" appended by RecoveryApiImpl2 for the factory
     * reset service.
     */
    public static final String SERVICE_NAME = "coreapi_recovery";

    /**
     * Subclasses implement the six hooks, and the Binder stub below routes service messages to
     * them. The stub reaches the service by one of two routes: addCallback sends it through
     * getParams, and RecoveryParams.getParams sends it through getCallback.
     */
    public static abstract class RecoveryCallback {
        private RecoveryParams mRecoveryParams;
        /**
         * The hooks run on whichever thread delivers the incoming Binder call, so implementations
         * should not assume the main thread.
         */
        private IResultCallback.Stub mCallback = new IResultCallback.Stub() {
            @Override
            public void onProcess(Bundle data) throws RemoteException {
                // Dispatch depends only on the "step" string. A missing or unknown step falls
                // through every branch and is ignored.
                String step = data.getString("step");

                if ("copy".equals(step)) {
                    int percent = data.getInt("percent");
                    onCopy(percent);
                } else if ("start".equals(step)) {
                    onStart();
                } else if ("ab_update".equals(step)) {
                    int status = data.getInt("status");
                    double percent = data.getDouble("percent");
                    onAbUpdate(status, percent);
                } else if ("ab_need_reboot".equals(step)) {
                    onRequireReboot();
                }
            }

            @Override
            public void onResult(Bundle result) throws RemoteException {
                // A missing "success" key reads as false, so it is reported as a failure with
                // whatever "msg" holds, possibly null.
                if (result.getBoolean("success")) {
                    onSuccess();
                } else {
                    String msg = result.getString("msg");
                    onFail(msg);
                }

                // The user hook runs before the waiter is woken, so a synchronous update returns
                // only after onSuccess or onFail has finished. mRecoveryParams is set only once
                // the callback has been passed through RecoveryParams.getParams.
                if (null != mRecoveryParams) {
                    mRecoveryParams.notifyResult();
                }
            }
        };

        /**
         * Used by addCallback. The Bundle holds only the callback Binder, under the same
         * "callback" key that RecoveryParams.getParams uses.
         */
        protected Bundle getParams() {
            Bundle bundle = new Bundle();
            bundle.putBinder("callback", mCallback);
            return bundle;
        }

        protected IResultCallback.Stub getCallback() {
            return mCallback;
        }

        protected abstract void onRequireReboot();

        protected abstract void onAbUpdate(int status, double percent);

        protected abstract void onStart();

        protected abstract void onCopy(int percent);

        protected abstract void onSuccess();

        protected abstract void onFail(String msg);

        /**
         * Holds one RecoveryParams at a time. Reusing a callback for a second request sends later
         * result notifications to the newest params only.
         */
        protected void setRecoveryParams(RecoveryParams recoveryParams) {
            mRecoveryParams = recoveryParams;
        }
    }

    /**
     * One update request. getParams requires packages as strings or as descriptors, never both and
     * never neither.
     */
    public static class RecoveryParams {
        /**
         * Set when the object is built and sent as "create_time". RecoveryStatus.hasTask treats a
         * positive value as an existing task.
         */
        private long mCreateTime = System.currentTimeMillis();
        private ArrayList<String> mPathList = new ArrayList<>();
        private ArrayList<ParcelFileDescriptor> mPathPfdList = new ArrayList<>();
        private ArrayList<String> mTargetRomList = new ArrayList<>();
        /**
         * A bitmask of RecoveryFeature flags. Each setter below sets or clears only its own bit.
         */
        private int mFlags = 0;

        private boolean mSync = false;
        /**
         * Read only when mSync is true. The default of -1, or any value of 0 or less, makes
         * waitForResult wait until notified.
         */
        private int mSyncTimeout = -1;
        /**
         * Lock and monitor shared by waitForResult and notifyResult. mHasResult is updated under
         * it so that a result arriving before the wait begins is not lost.
         */
        private Object mSyncObject = new Object();
        private boolean mHasResult = false;

        private RecoveryCallback mRecoveryCallback;

        public RecoveryParams() {
        }

        //单个更新包路径
        public RecoveryParams(String path) {
            super();
            // TextUtils.isEmpty treats null and "" alike, so both are rejected at construction
            // instead of at update time.
            if (TextUtils.isEmpty(path)) {
                throw new UnsupportedOperationException("Invalid param path is empty");
            } else {
                mPathList.add(path);
            }
        }

        //单个文件句柄
        public RecoveryParams(ParcelFileDescriptor pfd) {
            super();
            if (null == pfd) {
                throw new UnsupportedOperationException("Invalid param pfd is null");
            } else {
                mPathPfdList.add(pfd);
            }
        }

        public void setPathList(List<String> pathList) {
            if (null != pathList) {
                // Copies the list, so later changes to the caller's list do not reach the request.
                // Passing null empties the current list instead.
                mPathList = new ArrayList<>(pathList);
            } else {
                mPathList.clear();
            }
        }

        public void setPfdPathList(List<ParcelFileDescriptor> pathList) {
            if (null != pathList) {
                mPathPfdList = new ArrayList<>(pathList);
            } else {
                mPathPfdList.clear();
            }
        }

        public void setTargetRomList(List<String> romList) {
            if (null != romList) {
                mTargetRomList = new ArrayList<>(romList);
            } else {
                mTargetRomList.clear();
            }
        }

        /**
         * Blocks only when sync was requested and no result is in yet. mSyncTimeout is in
         * milliseconds, and 0 or less waits until notified. On interrupt the trace is printed and
         * the method returns without a result.
         */
        protected void waitForResult() {
            if (mSync) {
                synchronized (mSyncObject) {
                    try {
                        if (mHasResult || null == mRecoveryCallback) {
                            // The result came before this wait began, or no callback can deliver one.
                        } else if (mSyncTimeout > 0) {
                            mSyncObject.wait(mSyncTimeout);
                        } else {
                            mSyncObject.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Catching InterruptedException clears the thread's interrupt flag, so it
                        // is set again here for callers higher up.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }

        /**
         * Does nothing unless sync mode is on. Setting mHasResult lets a waitForResult that has
         * not started yet return at once. Called by the callback's onResult and by
         * RecoveryApiImpl.update when the remote call fails.
         */
        protected void notifyResult() {
            if (mSync) {
                synchronized (mSyncObject) {
                    mHasResult = true;
                    mSyncObject.notify();
                }
            }
        }

        /**
         * Builds the Bundle that update sends. For example, one path plus one descriptor throws
         * "not support both", and an empty list with no descriptors throws "no file to update".
         * Both exceptions leave update before any remote call.
         */
        protected Bundle getParams() {
            boolean isPathList = false, isPfdPathList = false;

            if (null != mPathList && mPathList.size() > 0) {
                isPathList = true;
            }
            if (null != mPathPfdList && mPathPfdList.size() > 0) {
                isPfdPathList = true;
            }

            //没有文件路径
            if (!isPathList && !isPfdPathList) {
                throw new UnsupportedOperationException("no file to update");
            }

            if (isPathList && isPfdPathList) {
                throw new UnsupportedOperationException(
                        "not support both String and ParcelFileDescriptor path param");
            }

            Bundle bundle = new Bundle();
            bundle.putLong("create_time", mCreateTime);
            if (isPathList) {
                bundle.putStringArrayList("path_list", mPathList);
            }
            if (isPfdPathList) {
                bundle.putParcelableArrayList("path_pfd_list", mPathPfdList);
            }
            // Always sent, even when empty, unlike the two package lists.
            bundle.putStringArrayList("target_rom_list", mTargetRomList);
            bundle.putInt("flags", mFlags);

            if (null != mRecoveryCallback) {
                // Clears any result left from an earlier update with this object, so the coming
                // wait does not return early. It then links the callback back here so its onResult
                // can notify this object.
                mHasResult = false;
                mRecoveryCallback.setRecoveryParams(this);
                bundle.putBinder("callback", mRecoveryCallback.getCallback());
            }

            return bundle;
        }

        public long getCreateTime() {
            return mCreateTime;
        }

        //更新完成后是否自动重启
        public void setAutoReboot(boolean enable) {
            // Example: flags holding only FLAG_SHOW_NOTIFICATION stay as that bit plus
            // FLAG_AUTO_REBOOT after setAutoReboot(true), and return to FLAG_SHOW_NOTIFICATION
            // alone after setAutoReboot(false).
            if (enable) {
                mFlags |= RecoveryFeature.FLAG_AUTO_REBOOT;
            } else {
                mFlags &= ~RecoveryFeature.FLAG_AUTO_REBOOT;
            }
        }

        public void setCallback(RecoveryCallback callback) {
            mRecoveryCallback = callback;
        }

        //是否覆盖当前正在处理的任务
        public void setKillRunningTask(boolean enable) {
            if (enable) {
                mFlags |= RecoveryFeature.FLAG_KILL_RUNNING_TASK;
            } else {
                mFlags &= ~RecoveryFeature.FLAG_KILL_RUNNING_TASK;
            }
        }

        //是否显示AB升级进度百分比显示
        public void setShowAbUpdatePercent(boolean enable) {
            if (enable) {
                mFlags |= RecoveryFeature.FLAG_SHOW_AB_UPDATE_PERCENT;
            } else {
                mFlags &= ~RecoveryFeature.FLAG_SHOW_AB_UPDATE_PERCENT;
            }
        }

        //显示系统Notification
        public void setShowNotification(boolean enable) {
            if (enable) {
                mFlags |= RecoveryFeature.FLAG_SHOW_NOTIFICATION;
            } else {
                mFlags &= ~RecoveryFeature.FLAG_SHOW_NOTIFICATION;
            }
        }

        //若timeout <= 0，则一直等待updateApi结果回调
        public void setUpdateApiSync(boolean sync, int timeout) {
            // Has an effect only when a callback is also set, because waitForResult skips the wait
            // when mRecoveryCallback is null.
            mSync = sync;
            mSyncTimeout = timeout;
        }
    }

    /**
     * A read-only snapshot built from the Bundle that the service's getStatus returns. With a null
     * Bundle every field keeps its default: create time 0 (so hasTask is false), status
     * STATUS_NULL, indexes and AB codes -1, and null lists.
     */
    public static class RecoveryStatus {
        public static final int STATUS_NULL = 0;
        public static final int STATUS_PREPARE = 1;
        public static final int STATUS_COPYING = 2;
        public static final int STATUS_RUNNING = 3;
        public static final int STATUS_FINISHED = 4;

        public long mCreateTime;
        public List<String> mPathList;
        public int mFlags;
        public List<String> mCopiedFileList;
        public List<String> mTargetRomList;
        public int mUpdateStartIndex = -1;
        public int mUpdateSuccessIndex = -1;
        //无错误信息, 表示成功
        public String mErrMsg;
        public int mStatus;

        public boolean mIsAbUpdate;
        public int mAbStatus = -1;
        public double mAbPercentage;
        public int mAbErrCode = -1;
        public String mmAbErrMsg;
        public boolean mPayloadApplicationComplete;

        public RecoveryStatus(Bundle bundle) {
            if (null != bundle) {
                mCreateTime = bundle.getLong("create_time", 0);
                // The lists arrive as single strings and are split by IDataUtils.StringToList. The
                // paths come from "origin_path_list", not the "path_list" key that RecoveryParams
                // sends.
                mPathList = IDataUtils.StringToList(bundle.getString("origin_path_list"));
                mCopiedFileList = IDataUtils.StringToList(bundle.getString("copied_file_list"));
                mTargetRomList = IDataUtils.StringToList(bundle.getString("target_rom_list"));
                mFlags = bundle.getInt("flags", 0);

                mUpdateStartIndex = bundle.getInt("update_start_index", -1);
                mUpdateSuccessIndex = bundle.getInt("update_success_index", -1);
                mErrMsg = bundle.getString("err_msg", null);
                mStatus = bundle.getInt("status", STATUS_NULL);

                mIsAbUpdate = bundle.getBoolean("ab_update", false);
                mAbStatus = bundle.getInt("ab_status", -1);
                mAbPercentage = bundle.getDouble("ab_percentage", 0d);
                mAbErrCode = bundle.getInt("ab_error_code", -1);
                mmAbErrMsg = bundle.getString("ab_error_msg", null);
                mPayloadApplicationComplete = bundle.getBoolean("ab_payload_application_complete", false);
            }
        }

        public boolean isSuccess() {
            // A null or empty message counts as success, so a status with no task also reports
            // success. Check hasTask first.
            return TextUtils.isEmpty(mErrMsg);
        }

        @Override
        public String toString() {
            return "RecoveryStatus{" + "mCreateTime=" + mCreateTime + ", mPathList=" + mPathList
                    + ", mFlags=" + mFlags + ", mCopiedFileList=" + mCopiedFileList + ", mTargetRomList="
                    + mTargetRomList + ", mUpdateStartIndex=" + mUpdateStartIndex + ", mUpdateSuccessIndex="
                    + mUpdateSuccessIndex + ", mErrMsg='" + mErrMsg + '\'' + ", mStatus=" + mStatus
                    + ", mIsAbUpdate=" + mIsAbUpdate + ", mAbStatus=" + mAbStatus
                    + ", mAbPercentage=" + mAbPercentage + ", mAbErrCode=" + mAbErrCode
                    + ", mmAbErrMsg='" + mmAbErrMsg + '\'' + ", mPayloadApplicationComplete="
                    + mPayloadApplicationComplete + '}';
        }

        public boolean hasTask() {
            return mCreateTime > 0;
        }

        public boolean isFinished() {
            return mStatus == STATUS_FINISHED;
        }

        public boolean needReboot() {
            // Always false for non-AB updates. For AB updates, either the payload-complete flag or
            // an AB status of 6 is enough.
            return mIsAbUpdate && (mPayloadApplicationComplete ||
                    (mAbStatus == 6)); //6:UPDATED_NEED_REBOOT
        }
    }

    /**
     * Supplies the RecoveryApiImpl used by every static update method below.
     */
    private static Singleton<RecoveryApiImpl> mRecoveryApiImpl =
            new Singleton<RecoveryApiImpl>() {
                @Override
                protected RecoveryApiImpl create() {
                    return new RecoveryApiImpl();
                }
            };

    public static boolean isFeatureEnable() {
        return mRecoveryApiImpl.get().isFeatureEnable();
    }

    public static void setFeatureEnable(boolean enable) {
        mRecoveryApiImpl.get().setFeatureEnable(enable);
    }

    /**
     * @return Uid
     */
    public static String getRomUid() {
        return mRecoveryApiImpl.get().getRomUid();
    }

    public static int getRomVersion() {
        return mRecoveryApiImpl.get().getRomVersion();
    }

    public static String getRomVersionCode() {
        return mRecoveryApiImpl.get().getRomVersionCode();
    }

    public static boolean isAbDevice() {
        return mRecoveryApiImpl.get().isAbDevice();
    }

    public static RecoveryStatus getStatus() {
        return mRecoveryApiImpl.get().getStatus();
    }

    /**
     * The request is sent first, then the caller blocks when sync mode is on. A result that
     * arrived during the remote call has already set mHasResult, so there is no wait. A
     * RemoteException calls notifyResult, so the wait also returns at once.
     */
    public static void update(RecoveryParams params) {
        mRecoveryApiImpl.get().update(params);
        params.waitForResult();
    }

    public static void addCallback(RecoveryCallback callback) {
        mRecoveryApiImpl.get().addCallback(callback);
    }

    /**
     * Binds ICoreApiRecoveryService in the service package, under SERVICE_NAME.
     */
    private static class RecoveryApiImpl extends IDataBaseManager<ICoreApiRecoveryService> {
        public RecoveryApiImpl() {
            super(CoreApiGlobal.getServicePackageName());
        }

        @Override
        protected ICoreApiRecoveryService getServiceByBinder(IBinder binder) {
            return ICoreApiRecoveryService.Stub.asInterface(binder);
        }

        @Override
        protected ICoreApiRecoveryService getServiceDefault() {
            return new ICoreApiRecoveryService.Default();
        }

        @Override
        protected String getServiceName() {
            return SERVICE_NAME;
        }

        public boolean isFeatureEnable() {
            try {
                return getService().isFeatureEnable();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            // Reached only when the remote call fails and the handler returns. The feature is then
            // reported as enabled.
            return true;
        }

        public void setFeatureEnable(boolean enable) {
            try {
                getService().setFeatureEnable(enable);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public String getRomUid() {
            try {
                return getService().getRomUid();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public int getRomVersion() {
            try {
                return getService().getRomVersion();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            // -1 marks a failed query, as null does for the string getters.
            return -1;
        }

        public String getRomVersionCode() {
            try {
                return getService().getRomVersionCode();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public boolean isAbDevice() {
            try {
                return getService().isAbDevice();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }

        public RecoveryStatus getStatus() {
            try {
                // A null Bundle from the service still yields an empty RecoveryStatus. Null comes
                // back only after a RemoteException has been handled.
                return new RecoveryStatus(getService().getStatus());
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public void update(RecoveryParams params) {
            try {
                // params.getParams runs before the remote call. Its UnsupportedOperationException
                // is not a RemoteException, so it propagates to the caller.
                getService().update(params.getParams());
            } catch (RemoteException e) {
                // Wakes a synchronous caller first, since no result callback will come after a
                // failed call.
                params.notifyResult();
                IDataGlobal.handleRunningException(e);
            }
        }

        public void addCallback(RecoveryCallback callback) {
            try {
                // Registers the callback without a request. Its onResult notifies a RecoveryParams
                // only if one was linked earlier through RecoveryParams.getParams.
                getService().addCallback(callback.getParams());
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }
    }

    //恢复出厂设置
    public static void factoryReset() {
        mRecoveryApiImpl2.get().factoryReset();
    }

    public static boolean isFactoryResetFeatureEnable() {
        return mRecoveryApiImpl2.get().isFactoryResetFeatureEnable();
    }

    public static void setFactoryResetFeatureEnable(boolean enable) {
        mRecoveryApiImpl2.get().setFactoryResetFeatureEnable(enable);
    }

    private static Singleton<RecoveryApiImpl2> mRecoveryApiImpl2 =
            new Singleton<RecoveryApiImpl2>() {
                @Override
                protected RecoveryApiImpl2 create() {
                    return new RecoveryApiImpl2();
                }
            };

    /**
     * Same pattern as RecoveryApiImpl, but for ICoreApiRecoveryService2, named
     * "coreapi_recovery2".
     */
    private static class RecoveryApiImpl2 extends IDataBaseManager<ICoreApiRecoveryService2> {
        public RecoveryApiImpl2() {
            super(CoreApiGlobal.getServicePackageName());
        }

        @Override
        protected ICoreApiRecoveryService2 getServiceByBinder(IBinder binder) {
            return ICoreApiRecoveryService2.Stub.asInterface(binder);
        }

        @Override
        protected ICoreApiRecoveryService2 getServiceDefault() {
            return new ICoreApiRecoveryService2.Default();
        }

        @Override
        protected String getServiceName() {
            return SERVICE_NAME + "2";
        }

        public void factoryReset() {
            try {
                getService().factoryReset();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public boolean isFactoryResetFeatureEnable() {
            try {
                return getService().isFactoryResetFeatureEnable();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            // As with isFeatureEnable, a failed call reports the feature as enabled.
            return true;
        }

        public void setFactoryResetFeatureEnable(boolean enable) {
            try {
                getService().setFactoryResetFeatureEnable(enable);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }
    }
}
