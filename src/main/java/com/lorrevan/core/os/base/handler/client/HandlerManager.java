/*
 * Client-side manager for an IHandlerService, built on IDataBaseManager. It turns binders into
 * services through Stub.asInterface and supplies a service whose methods do nothing. Static
 * builders tag Bundles with cmd and action keys for notifications, progress and results. Local
 * notify listeners share one remote callback, which is registered with the service when the first
 * listener arrives and unregistered when the last one leaves. doAction tags the data with its
 * action and sends it; doActionSync blocks on a SyncResultCallback.
 */
package com.lorrevan.core.os.base.handler.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IResultCallback;
import com.lorrevan.core.os.base.callback.LocalResultCallback;
import com.lorrevan.core.os.base.callback.LocalResultCallbackList;
import com.lorrevan.core.os.base.callback.SyncResultCallback;
import com.lorrevan.core.os.base.handler.IHandlerService;
import com.lorrevan.core.os.base.service.IDataBaseManager;

abstract public class HandlerManager extends IDataBaseManager<IHandlerService> {

    /**
     * Holds the local notify listeners and the single remote callback they share; the override
     * only defers to the parent behaviour.
     */
    private LocalResultCallbackList mLocalResultCallbackList = new LocalResultCallbackList() {
         @Override
         protected IResultCallback doGetRemoteCallback() {

             return super.doGetRemoteCallback();
         }
    };

    @Override
    protected IHandlerService getServiceByBinder(IBinder binder) {

        // Yields the local Stub or a Proxy, depending on where the binder lives.
        return IHandlerService.Stub.asInterface(binder);
    }

    @Override
    protected IHandlerService getServiceDefault() {

        // Every call on this service finishes without doing anything.
        return new IHandlerService.Default() {
            @Override
            public void doAction(Bundle action, IResultCallback callback) throws RemoteException {

                super.doAction(action, callback);
            }
        };
    }

    /**
     * Reuses the given Bundle, overwriting its cmd and action keys; null gets a fresh Bundle.
     */
    public static Bundle buildNotify(String featureName, Bundle notify) {

        if (notify == null) {

            notify = new Bundle();
        }

        notify.putString("cmd", "notify");
        notify.putString("action", featureName);

        return notify;
    }

    /**
     * Same pattern as buildNotify, tagged cmd "action_process": it overwrites cmd and action on
     * the given Bundle, or on a new one when process is null.
     */
    public static Bundle buildActionProcess(String action, Bundle process) {

        if (process == null) {

            process = new Bundle();
        }

        process.putString("cmd", "action_process");
        process.putString("action", action);

        return process;
    }

    /**
     * Example: buildActionResult("load", false, "timeout", null) returns a new Bundle holding
     * cmd=action_result, action=load, success=false and msg=timeout; any extras already in a
     * passed Bundle are kept.
     */
    public static Bundle buildActionResult(String action, boolean success, String msg, Bundle result) {

        if (result == null) {

            result = new Bundle();
        }

        result.putString("cmd", "action_result");
        result.putString("action", action);
        result.putBoolean("success", success);
        result.putString("msg", msg);

        return result;
    }

    /**
     * Both methods are synchronized, so the count check and the service call act as one step; only
     * the listener that raises the count to 1 triggers remote registration, and later ones just
     * join the local list.
     */
    public synchronized void registerNotifyListener(LocalResultCallback listener) {

        mLocalResultCallbackList.addCallback(listener);

        if (mLocalResultCallbackList.getCallbackCount() == 1) {

            try {
                // The failure is logged and the listener leaves the local list, so a later registration retries.
                getService().registerListener(mLocalResultCallbackList.getRemoteCallback());
            } catch (RemoteException e) {
                e.printStackTrace();
                mLocalResultCallbackList.removeCallback(listener);
            }
        }
    }

    public synchronized void unregisterNotifyListener(LocalResultCallback listener) {

        mLocalResultCallbackList.removeCallback(listener);

        // When the list empties, the shared callback is unregistered; the next first registration
        // registers it with the service again.
        if (mLocalResultCallbackList.getCallbackCount() <= 0) {

            try {
                getService().unregisterListener(mLocalResultCallbackList.getRemoteCallback());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Waits for the service's result; without a service nothing answers, so null is returned.
     */
    public Bundle doActionSync(String action, Bundle data) {

        SyncResultCallback callback = new SyncResultCallback();

        // The action is sent before any check of hasService.
        doAction(action, data, callback);

        return hasService() ? callback.waitForResult(0) : null;
    }

    /**
     * Sends data, tagged with the action, to the service; its progress and result reach callback.
     */
    public void doAction(String action, Bundle data, LocalResultCallback callback) {

        // Overwrites the caller's "action" key in place; null data is replaced with a new Bundle.
        if (data == null) {

            data = new Bundle();
        }

        data.putString("action", action);

        try {
            // A null callback sends a null binder, so the service has no one to report to; a
            // RemoteException is printed and swallowed, and the caller sees no error.
            getService().doAction(data, callback != null ? callback.getRemoteCallback() : null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
