/*
 * Holds process-wide state for reporting API errors: a Context set by init, and per-pid and
 * per-thread exception policies stored as bit masks of the FLAG_EXCEPTION_* values. Each handle*
 * method tags an error with one flag and the binder caller's pid. handleException then logs it and
 * throws only if the caller's policy has that bit set; otherwise the error is only logged.
 * checkApiCaller logs who invoked an API. The caller lookups in both paths read the stored
 * Context, so init should run first.
 */
package com.lorrevan.core.os.base;

import android.content.Context;
import android.os.Binder;
import android.text.TextUtils;

import com.lorrevan.core.os.utils.IDataLog;
import com.lorrevan.core.os.utils.IDataUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IDataGlobal {

    public static final String TAG = "IDataGlobal";

    public static final int FLAG_EXCEPTION_NO_SERVICE = 1 << 0;
    public static final int FLAG_EXCEPTION_NO_FEATURE = 1 << 1;
    public static final int FLAG_EXCEPTION_INVALID_PARAM = 1 << 2;
    public static final int FLAG_EXCEPTION_NO_EXT_IMPL = 1 << 3;
    public static final int FLAG_EXCEPTION_RUNNING_EXCEPTION = 1 << 4;
    /**
     * Covers all five flag bits: 1+2+4+8+16 = 31 = 0x1f.
     */
    public static final int FLAG_EXCEPTION_ALL = 0x1f;

    private static Context mContext;
    /**
     * Concurrent maps, so policies can be set and read from several threads without extra locking.
     */
    private static Map<Integer, Integer> mExceptionHandlePolicyMap = new ConcurrentHashMap<Integer, Integer>();
    private static Map<Long, Integer> mExceptionHandlePolicyThreadMap = new ConcurrentHashMap<Long, Integer>();

    /**
     * Records the policy for the given pid and also for the current thread, so a later lookup on
     * this thread finds it even when the pid key differs.
     */
    public static void setExceptionHandlePolicy(int pid, int policy) {
        mExceptionHandlePolicyMap.put(pid, policy);
        mExceptionHandlePolicyThreadMap.put(Thread.currentThread().getId(), policy);
    }

    /**
     * Lookup order is the exact pid, then the current thread's entry, then this process's own pid.
     * When none match it returns 0, meaning no exception is thrown.
     */
    public static int getExceptionHandlePolicy(int pid) {
        if (mExceptionHandlePolicyMap.containsKey(pid)) {
            return mExceptionHandlePolicyMap.get(pid);
        }

        long threadId = Thread.currentThread().getId();
        if (mExceptionHandlePolicyThreadMap.containsKey(threadId)) {
            IDataLog.d(TAG, "find policy[" + Integer.toBinaryString(mExceptionHandlePolicyThreadMap.get(threadId)) + "] for thread[" + Thread.currentThread().getName() + "][" + threadId + "]");
            return mExceptionHandlePolicyThreadMap.get(threadId);
        }

        int currPid = android.os.Process.myPid();
        if (mExceptionHandlePolicyMap.containsKey(currPid)) {
            return mExceptionHandlePolicyMap.get(currPid);
        }

        return 0;
    }

    public static void handleNoService(String name, String packageName) {
        handleException(Binder.getCallingPid(), FLAG_EXCEPTION_NO_SERVICE, "Can not find service[" + name + "] from [" + packageName + "]");
    }

    public static void handleNoFeature(String feature) {
        handleException(Binder.getCallingPid(), FLAG_EXCEPTION_NO_FEATURE, "Unsupport feature " + feature);
    }

    public static void handleInvalidParam(String msg) {
        handleException(Binder.getCallingPid(), FLAG_EXCEPTION_INVALID_PARAM, "Invalid param " + msg);
    }

    public static void handleNoExtImpl(Class<?> cls) {
        handleException(Binder.getCallingPid(), FLAG_EXCEPTION_NO_EXT_IMPL, "Can not find class impl " + cls.getName());
    }

    public static void handleNoExtImpl(String method) {
        handleException(Binder.getCallingPid(),
        FLAG_EXCEPTION_NO_EXT_IMPL, "Method " + method + " is not implemented");
    }

    public static void handleRunningException(String msg) {
        handleException(Binder.getCallingPid(), FLAG_EXCEPTION_RUNNING_EXCEPTION, msg);
    }

    public static void handleRunningException(Exception e) {
        handleException(Binder.getCallingPid(), FLAG_EXCEPTION_RUNNING_EXCEPTION, e);
    }

    public static void handleException(int callerPid, int flag, String msg) {
        IDataLog.e(TAG, "handleException[" + IDataUtils.getProcessNameByPid(getContext(), callerPid) + "][" + Integer.toHexString(flag) + "]" + msg);
        // Example: policy 0x5 with FLAG_EXCEPTION_INVALID_PARAM (4) gives 5 & 4 = 4, so
        // IllegalArgumentException is thrown. With FLAG_EXCEPTION_NO_FEATURE (2), 5 & 2 = 0 and
        // the method returns after logging.
        if ((getExceptionHandlePolicy(callerPid) & flag) > 0) {
            // Only the invalid-parameter flag maps to IllegalArgumentException; every other flag
            // throws UnsupportedOperationException.
            if (flag == FLAG_EXCEPTION_INVALID_PARAM) {
                throw new IllegalArgumentException(msg);
            } else {
                throw new UnsupportedOperationException(msg);
            }
        }
    }

    public static void handleException(int callerPid, int flag, Exception e) {
        IDataLog.e(TAG, "handleException[" + IDataUtils.getProcessNameByPid(getContext(), callerPid) + "][" + Integer.toHexString(flag) + "]", e);
        // Same bit test as the String overload, but for any flag the exception is wrapped as the
        // cause of an UnsupportedOperationException.
        if ((getExceptionHandlePolicy(callerPid) & flag) > 0) {
            throw new UnsupportedOperationException(e);
        }
    }

    public static void checkApiCaller(Object... params) {
        int callerUid = Binder.getCallingUid();
        int callerPid = Binder.getCallingPid();
        // The system uid is labelled literally instead of being resolved to a package.
        String callerName = callerUid == android.os.Process.SYSTEM_UID?"SYSTEM_UID":IDataUtils.getPackageForUid(mContext, callerUid);
        String callerProcess = IDataUtils.getProcessNameByPid(mContext, callerPid);
        StackTraceElement[] stes = Thread.currentThread().getStackTrace();
        String className = "unknow_class";
        String methodName = "unknow_method";
        // Frame 3 supplies the class and method that get logged. A stack of three frames or fewer
        // keeps the placeholder names.
        if (stes != null && stes.length > 3) {
            StackTraceElement ste = stes[3];
            className = ste.getClassName();
            methodName = ste.getMethodName();
        }
        IDataLog.d(TAG, "[" + callerName + "(" + callerUid + ")][" + callerProcess + "(" + callerPid + ")] called " + className + "." + methodName + "(" + Arrays.toString(params) + ")");
    }

    /**
     * Examples: null or "" gives "Lcom/lorrevan/"; "*" stays "*"; "La/b/" gives "La/b/,Lcom/lorrevan/".
     */
    public static String updateApiBlacklistExemptions(String exemptions) {
        String extraExemptions = null;
        if (TextUtils.isEmpty(exemptions)) {
            extraExemptions = "Lcom/lorrevan/";
        } else if ("*".equals(exemptions)) {
            extraExemptions = exemptions;
        } else {
            extraExemptions = exemptions + ",Lcom/lorrevan/";
        }
        return extraExemptions;
    }

    public static Context getContext() {
        return mContext;
    }

    public static void init(Context context) {
        mContext = context;
    }
}
