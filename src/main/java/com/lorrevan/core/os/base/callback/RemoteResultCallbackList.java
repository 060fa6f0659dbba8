/*
 * Broadcasts onProcess and onResult to every registered IResultCallback using RemoteCallbackList's
 * begin/finish broadcast cycle. Each notify method broadcasts on the calling thread, or posts the
 * broadcast to the Handler when one is set. A callback whose call throws RemoteException is
 * unregistered during the loop. Subclasses can override the per-callback methods to use the cookie
 * given at registration.
 */
package com.lorrevan.core.os.base.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IResultCallback;

public class RemoteResultCallbackList extends RemoteCallbackList<IResultCallback> {

    private Handler mHandler;

    public RemoteResultCallbackList() {
    }

    public RemoteResultCallbackList(Handler handler) {
        mHandler = handler;
    }

    public void addCallback(IResultCallback callback) {
        addCallback(callback, null);
    }

    /**
     * A null callback is ignored rather than passed to register.
     */
    public void addCallback(IResultCallback callback, Object cookie) {
        if (callback == null) {
            return;
        }

        register(callback, cookie);
    }

    public void removeCallback(IResultCallback callback) {
        if (callback == null) {
            return;
        }

        unregister(callback);
    }

    public void notifyProcess(final Bundle data) {
        if (mHandler == null) {
            doNotifyProcess(data);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    doNotifyProcess(data);
                }
            });
        }
    }

    /**
     * Synchronized because RemoteCallbackList allows only one broadcast at a time. Process and
     * result broadcasts share this lock, so ones started from different threads run one after
     * another.
     */
    private synchronized void doNotifyProcess(Bundle data) {
        final int size = beginBroadcast();
        for (int i = 0; i < size; i++) {
            try {
                doNotifyProcessOne(getBroadcastItem(i), getBroadcastCookie(i), data);
            } catch (RemoteException e) {
                // A callback failing with RemoteException is dropped so later notifications skip
                // it, and the loop still reaches the remaining items.
                unregister(getBroadcastItem(i));
            }
        }
        finishBroadcast();
    }

    public void notifyResult(final Bundle result) {
        if (mHandler == null) {
            doNotifyResult(result);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    doNotifyResult(result);
                }
            });
        }
    }

    private synchronized void doNotifyResult(Bundle result) {
        final int size = beginBroadcast();
        for (int i = 0; i < size; i++) {
            try {
                doNotifyResultOne(getBroadcastItem(i), getBroadcastCookie(i), result);
            } catch (RemoteException e) {
                unregister(getBroadcastItem(i));
            }
        }
        finishBroadcast();
    }

    protected void doNotifyProcessOne(IResultCallback callback, Object cookie, Bundle data) throws RemoteException {
        callback.onProcess(data);
    }

    protected void doNotifyResultOne(IResultCallback callback, Object cookie, Bundle result) throws RemoteException {
        callback.onResult(result);
    }

    /**
     * Only affects later notify calls; Runnables already posted still run on the previous handler.
     */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }
}
