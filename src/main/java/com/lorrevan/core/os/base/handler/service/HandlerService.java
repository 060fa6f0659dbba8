/*
 * Exposes a binder through which clients register result listeners and submit action bundles. Each
 * submitted action runs later on one lazily created background handler, where the subclass's
 * doHandleAction does the work and reports back through sendProcess and sendResult to the callback
 * passed with that action. Listeners registered through the binder are kept in a separate shared
 * list, and notify broadcasts to that list regardless of any per-action callback.
 */
package com.lorrevan.core.os.base.handler.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IResultCallback;
import com.lorrevan.core.os.base.callback.RemoteResultCallbackList;
import com.lorrevan.core.os.base.handler.IHandlerService;
import com.lorrevan.core.os.base.handler.client.HandlerManager;
import com.lorrevan.core.os.base.service.IDataBaseService;
import com.lorrevan.core.os.utils.IDataUtils;

public abstract class HandlerService extends IDataBaseService {

    /**
     * Holds listeners added through registerListener; notify sends each broadcast bundle to this
     * list, not to per-action callbacks.
     */
    private RemoteResultCallbackList mRemoteResultCallbackList = new RemoteResultCallbackList();

    private Handler mHandler;

    public HandlerService(Context context) {
        super(context);
    }

    /**
     * Creates the background handler on first use, named after getServiceName(), and later actions
     * reuse it, so actions of one service instance queue on the same handler.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = IDataUtils.getBgHandler("HandlerService-" + getServiceName());
        }
        return mHandler;
    }

    @Override
    protected IBinder onCreateService() {
        return new IHandlerService.Stub() {
            @Override
            public void registerListener (IResultCallback callback) throws RemoteException {
                mRemoteResultCallbackList.addCallback(callback);
            }

            @Override
            public void unregisterListener (IResultCallback callback) throws RemoteException {
                mRemoteResultCallbackList.removeCallback(callback);
            }

            // Actions are handled on a background handler; failures are reported through sendResult
            @Override
            public void doAction(final Bundle bundle, final IResultCallback callback) throws RemoteException {
                // doAction returns to the caller right after posting, so the outcome arrives
                // asynchronously through the callback.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            doHandleAction(bundle, callback);
                        }catch (Exception e){
                            // The request bundle is echoed back with success false and the
                            // exception message as the error; with a null callback the failure is
                            // dropped.
                            sendResult(bundle, false, e.getMessage(), callback);
                        }
                    }
                });
            }
        };
    }

    /**
     * Runs on the background handler; implementations report progress with sendProcess and the
     * outcome with sendResult, and any exception they throw becomes a failed result.
     */
    protected abstract void doHandleAction(Bundle bundle, IResultCallback callback);

    /**
     * Answers the action's caller with params as the result bundle; a caller without callback gets
     * nothing.
     */
    protected void sendResult(Bundle params, boolean success, String error, IResultCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            // The action name comes from the bundle's action key, or is null when params is null.
            callback.onResult(HandlerManager.buildActionResult(params != null ? params.getString("action") : null, success, error, params));
        } catch (RemoteException e) {
            // A RemoteException, such as when the caller's process has died, is only logged so the
            // handler thread keeps running.
            e.printStackTrace();
        }
    }

    /**
     * Sends an intermediate progress update built the same way as sendResult; a null callback
     * makes it a no-op.
     */
    protected void sendProcess(Bundle params, IResultCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            callback.onProcess(HandlerManager.buildActionProcess(params != null ? params.getString("action") : null, params));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bundle is ignored; otherwise HandlerManager.buildNotify is called with the action and
     * the same bundle before that bundle goes to every registered listener.
     */
    public void notify(String action, Bundle bundle) {
        if (bundle == null) {
            return;
        }

        HandlerManager.buildNotify(action, bundle);
        mRemoteResultCallbackList.notifyResult(bundle);
    }
}
