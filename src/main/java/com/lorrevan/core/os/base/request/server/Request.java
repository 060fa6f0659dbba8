/*
 * Represents one server-side operation started through the request service. Each request is kept
 * in a process-wide registry keyed by id, so the service and RequestActivity instances can find
 * it. The constructor links to the death of the caller's callback binder, schedules an optional
 * timeout and passes custom arguments to the subclass. timeout, callerCancel and cancel each
 * report a failure code and then call close, which tears the request down and removes it from the
 * registry. Progress and results reach the caller as bundles with "step" or "errCode", "message"
 * and an optional "extra".
 */
package com.lorrevan.core.os.base.request.server;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IResultCallback;
import com.lorrevan.core.os.base.request.client.RequestManager;
import com.lorrevan.core.os.utils.IDataLog;
import com.lorrevan.core.os.utils.IDataUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * RequestService对应的请求对象
 */
public abstract class Request implements IBinder.DeathRecipient
{
    public static final String TAG = "IDataRequest";
    /**
     * Shared by every request in the process; each access locks on the map itself.
     */
    private static Map<Long, Request> mRequestList = new HashMap<>();

    /**
     * Returns null for an unknown id, including one already removed by close.
     */
    public static Request getRequestById(long id)
    {
        synchronized (mRequestList)
        {
            return mRequestList.get(id);
        }
    }

    /**
     * The first request registered under an id wins: a later one with the same id is ignored
     * rather than replacing it.
     */
    public static void addRequest(Request request)
    {
        synchronized (mRequestList)
        {
            if (request != null && !mRequestList.containsKey(request.mId))
            {
                mRequestList.put(request.mId, request);
            }
        }
    }

    public static void removeRequest(Request request)
    {
        synchronized (mRequestList)
        {
            if (request != null)
            {
                mRequestList.remove(request.mId);
            }
        }
    }

    /**
     * 请求过程中打开的Activity，请求关闭时一并结束
     */
    protected Set<Activity> mActivityList = new HashSet<>();

    /**
     * Registry key, and the "requestId" extra given to activities; checkValid rejects values <= 0.
     */
    protected long mId;
    protected Bundle mArgs;
    protected IResultCallback mResultCallback;

    /**
     * getInt yields 0 when "request:timeout" is absent, so a bundle without that key schedules no
     * timer.
     */
    protected int mTimeoutms;
    protected Bundle mCustomArgs;

    public Request(long id, Bundle args, IResultCallback callback)
    {
        mId = id;
        mArgs = args;
        mResultCallback = callback;
        if (mResultCallback != null)
        {
            try
            {
                // If the caller's process dies, binderDied closes the request; a RemoteException
                // here is only printed, and checkValid later rejects a caller whose binder is
                // dead.
                mResultCallback.asBinder().linkToDeath(this, 0);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }

        if (null != mArgs)
        {
            mTimeoutms = mArgs.getInt("request:timeout");
            mCustomArgs = mArgs.getBundle("request:custom");
            if (mTimeoutms > 0)
            {
                // Instance field initializers run before this constructor body, so
                // mTimeoutRunnable is already set here; close removes the post, so a request
                // closed earlier never times out.
                IDataUtils.getSimpleWorkHandler().postDelayed(mTimeoutRunnable, mTimeoutms);
            }

            if (null != mCustomArgs)
            {
                // Runs inside the superclass constructor, before subclass field initializers, so a
                // subclass field assigned here is overwritten if that field also has an
                // initializer.
                doParseCustomArgs(mCustomArgs);
            }
        }
    }

    private Runnable mTimeoutRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            timeout();
        }
    };

    /**
     * Closes without reporting a result, since the receiver is gone.
     */
    @Override
    public void binderDied()
    {
        IDataLog.d(TAG, "binderDied[" + this + "]");
        close();
    }

    /**
     * 检测参数是否合法
     */
    public void checkValid()
    {
        // Checks run in order (id, callback present, caller alive, subclass hook); the first
        // failure throws, and RequestService forwards its message to the caller.
        if (mId <= 0)
        {
            throw new RuntimeException("Invalid args, id <= 0");
        }

        if (mResultCallback == null)
        {
            throw new RuntimeException("Invalid args, RequestCallback is null");
        }

        if (!mResultCallback.asBinder().isBinderAlive())
        {
            throw new RuntimeException("Invalid args, caller died");
        }

        doCheckValid();
    }

    protected abstract void doCheckValid();

    /**
     * RequestService calls this only after checkValid passes and the request is registered, so
     * getRequestById finds it during doStart.
     */
    public void start()
    {
        doStart();
    }

    protected abstract void doStart();

    public boolean updateArg(Bundle newArgs)
    {
        return doUpdateArg(newArgs);
    }

    protected abstract boolean doUpdateArg(Bundle newArgs);

    public Bundle getRequestInfo(Bundle args)
    {
        return doGetRequestInfo(args);
    }

    protected abstract Bundle doGetRequestInfo(Bundle args);

    /**
     * Invoked from the work handler thread, not a binder thread.
     */
    protected void timeout()
    {
        setFail(RequestManager.RESULT_CODE_TIME_OUT, "timeout", null);
        close();
    }

    protected void callerCancel()
    {
        setFail(RequestManager.RESULT_CODE_CANCEL_BY_CALLER, "cancelled by caller", null);
        close();
    }

    public void cancel()
    {
        setFail(RequestManager.RESULT_CODE_CANCEL_BY_USER, "cancelled by user", null);
        close();
    }

    protected void close()
    {
        // Subclass cleanup runs first, while the request is still registered and its activities
        // are open.
        doClose();
        IDataUtils.getSimpleWorkHandler().removeCallbacks(mTimeoutRunnable);
        if (mResultCallback != null)
        {
            try
            {
                // Throws NoSuchElementException when no link exists, for example when linking
                // failed in the constructor; it is printed and teardown continues.
                mResultCallback.asBinder().unlinkToDeath(this, 0);
            }
            catch (NoSuchElementException e)
            {
                e.printStackTrace();
            }
        }
        // Holding the lock keeps addActivity and removeActivity from changing the set during the
        // loop.
        synchronized (mActivityList)
        {
            for (Activity activity : mActivityList)
            {
                activity.finish();
            }
            mActivityList.clear();
        }
        removeRequest(this);
    }

    protected abstract void doClose();

    public void setProgress(int step, String message, Bundle data)
    {
        IDataLog.d(TAG, "setProgress[" + this + "][" + step + "][" + message + "][" + data + "]");
        Bundle b = new Bundle();
        b.putInt("step", step);
        b.putString("message", message);
        if (data != null)
        {
            b.putBundle("extra", data);
        }
        try
        {
            mResultCallback.onProcess(b);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    public void setSuccess(String message, Bundle data)
    {
        IDataLog.d(TAG, "setSuccess[" + this + "][" + message + "][" + data + "]");
        Bundle b = new Bundle();
        b.putInt("errCode", RequestManager.RESULT_CODE_SUCCESS);
        b.putString("message", message);
        if (data != null)
        {
            b.putBundle("extra", data);
        }
        try
        {
            mResultCallback.onResult(b);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    public void setFail(int errCode, String message, Bundle data)
    {
        IDataLog.i(TAG, "setFail[" + this + "][" + errCode + "][" + message + "][" + data + "]");
        // 回调为空时无法通知调用方（例如参数校验失败）
        if (mResultCallback == null)
        {
            // The progress and success paths have no such guard.
            return;
        }
        Bundle b = new Bundle();
        b.putInt("errCode", errCode);
        b.putString("message", message);
        if (data != null)
        {
            b.putBundle("extra", data);
        }
        try
        {
            mResultCallback.onResult(b);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    public void startRequestActivity(Context context, Class<?> cls)
    {
        Intent intent = new Intent(context, cls);
        // Lets the activity be started from a non-Activity context such as the service's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // RequestActivity reads this id to register itself with this request.
        intent.putExtra("requestId", mId);
        context.startActivity(intent);
    }


    public void addActivity(Activity activity)
    {
        synchronized (mActivityList)
        {
            mActivityList.add(activity);
        }
    }

    public void removeActivity(Activity activity)
    {
        synchronized (mActivityList)
        {
            mActivityList.remove(activity);
        }
    }

    protected abstract void doParseCustomArgs(Bundle customArgs);
}
