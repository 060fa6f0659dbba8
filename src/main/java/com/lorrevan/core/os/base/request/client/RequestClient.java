/*
 * Client-side handle for one remote request. It gathers start arguments in a Bundle, is started
 * through a RequestManager, and receives progress and a final result through an IResultCallback
 * stub it passes to the service. The first result, from the service or set locally by the manager,
 * is stored under a lock, passed to onSuccess or onFail, and wakes any thread waiting in
 * waitForResult. A manager must be set, by constructor or setRequestManager, before start, update,
 * getRequestInfo or cancel.
 */
package com.lorrevan.core.os.base.request.client;

import android.os.Bundle;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IResultCallback;

public abstract class RequestClient {
    public static final String TAG = "IDataRequest";
    private long mId;
    private Bundle mArgs = new Bundle();
    /**
     * -1 means no result yet; any value of 0 or above marks the request finished, and 0 alone
     * means success.
     */
    protected int mResultCode = -1;
    protected String mResultMessage;
    protected Bundle mResultExtra;
    /**
     * Guards the result fields and is the monitor that waitForResult waits on.
     */
    private Object mResultLock = new Object();

    public RequestClient() {

    }

    public RequestClient(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    private IResultCallback mResultCallback = new IResultCallback.Stub() {
        @Override
        public void onProcess(Bundle params) throws RemoteException {
            // Progress that arrives after a result is dropped.
            if (isFinished()) return;
            int step = params.getInt(RequestManager.PROCESS_STEP);
            String message = params.getString(RequestManager.PROCESS_MESSAGE);
            Bundle extra = params.getBundle(RequestManager.PROCESS_EXTRA);
            onProgress(step, message, extra);
        }

        @Override
        public void onResult(Bundle result) throws RemoteException {
            // This check runs outside the lock and setResult repeats it under the lock, so when
            // two results race only the first is kept.
            if (isFinished()) return;
            int code = result.getInt(RequestManager.RESPONSE_ERROR_CODE);
            String message = result.getString(RequestManager.RESPONSE_MESSAGE);
            Bundle extra = result.getBundle(RequestManager.RESPONSE_EXTRA);
            setResult(code, message, extra);
        }
    };

    protected void setResult(int code, String message, Bundle extra) {
        synchronized (mResultLock) {
            if (isFinished()) return;
            mResultCode = code;
            mResultMessage = message;
            mResultExtra = extra;
            // Code 0 calls onSuccess; code 6 calls onFail, after which isTimeouted is true. Both
            // callbacks run while the lock is held.
            if (isSuccess()) {
                onSuccess(mResultMessage, mResultExtra);
            } else {
                onFail(mResultCode, mResultMessage, mResultExtra);
            }
            // Wakes every thread blocked in waitForResult.
            mResultLock.notifyAll();
        }
    }

    protected abstract void onProgress(int step, String message, Bundle extra);

    protected abstract void onSuccess(String message, Bundle extra);

    protected abstract void onFail(int code, String error, Bundle extra);

    public void setTimeout(int timeoutms) {
        mArgs.putInt(RequestManager.REQUEST_PARAM_TIMEOUT, timeoutms);
    }

    public void setCustomArgs(Bundle args) {
        mArgs.putBundle(RequestManager.REQUEST_PARAM_CUSTOM, args);
    }

    private boolean mStarted = false;

    public void start() {
        // mStarted is set before the manager is called, so a start that fails still counts as
        // started and later start calls do nothing.
        if (!isStarted()) {
            mStarted = true;
            mRequestManager.startRequest(this);
        }
    }

    public boolean startWaitResult(int timeoutMs) {
        start();
        return waitForResult(timeoutMs);
    }

    /**
     * 等待返回结果
     *
     * @param timeoutMs 超时阀值 #ms <= 0 则等待结果
     */
    public boolean waitForResult(int timeoutMs) {
        synchronized (mResultLock) {
            if (!isFinished()) {
                try {
                    // With timeoutMs 500 this waits at most half a second and then returns
                    // isSuccess, which is false if no result came; 0 or less waits until setResult
                    // notifies.
                    if (timeoutMs > 0) {
                        mResultLock.wait(timeoutMs);
                    } else {
                        mResultLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        }
        return isSuccess();
    }

    public boolean update(Bundle params) {
        return mRequestManager.updateRequest(this, params);
    }

    public Bundle getRequestInfo(Bundle params) {
        return mRequestManager.getRequestInfo(this, params);
    }

    public void cancel() {
        mRequestManager.cancelRequest(this);
    }

    private RequestManager mRequestManager;

    public void setRequestManager(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    public Bundle getArgs() {
        return mArgs;
    }

    public IResultCallback getCallback() {
        return mResultCallback;
    }

    public long getId() {
        return mId;
    }

    protected void setId(long id) {
        mId = id;
    }

    public boolean isCanceled() {
        return mResultCode == RequestManager.RESULT_CODE_CANCEL_BY_CALLER
                || mResultCode == RequestManager.RESULT_CODE_CANCEL_BY_USER;
    }

    public boolean isFinished() {
        return mResultCode >= 0;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public boolean isSuccess() {
        return mResultCode == RequestManager.RESULT_CODE_SUCCESS;
    }

    public boolean isTimeouted() {
        return mResultCode == RequestManager.RESULT_CODE_TIME_OUT;
    }

}
