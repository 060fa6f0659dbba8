/*
 * Keeps a set of local callbacks, each mapped to an optional extra object, and lazily builds one
 * remote callback through the subclass hook, cached after the first request. Changes and reads
 * lock on the map itself. The getters hand out copies, so callers can iterate while others add or
 * remove.
 */
package com.lorrevan.core.os.base.callback;

import android.os.IInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LocalRemoteList<T, E extends IInterface> {
    private Map<T, Object> mLocalCallbackMap = new HashMap<T, Object>();
    private E mRemoteCallback;

    public int getCallbackCount() {
        return mLocalCallbackMap.size();
    }

    public void addCallback(T callback) {
        addCallback(callback, null);
    }

    /**
     * Null callbacks are ignored. Adding an existing callback again keeps one entry and replaces
     * its extra.
     */
    public void addCallback(T callback, Object extra) {
        if (callback == null) {
            return;
        }

        synchronized (mLocalCallbackMap) {
            mLocalCallbackMap.put(callback, extra);
        }
    }

    public void removeCallback(T callback) {
        if (callback == null) {
            return;
        }

        synchronized (mLocalCallbackMap) {
            mLocalCallbackMap.remove(callback);
        }
    }

    public List<T> getCallbacks() {
        synchronized (mLocalCallbackMap) {
            return new ArrayList<T>(mLocalCallbackMap.keySet());
        }
    }

    /**
     * Returns null both for an unknown callback and for one added without an extra.
     */
    public Object getExtra(T callback) {
        synchronized (mLocalCallbackMap) {
            return mLocalCallbackMap.get(callback);
        }
    }

    public Map<T, Object> getCallbackMap() {
        synchronized (mLocalCallbackMap) {
            return new HashMap<T, Object>(mLocalCallbackMap);
        }
    }

    public E getRemoteCallback() {
        if (mRemoteCallback == null) {
            mRemoteCallback = doGetRemoteCallback();
        }
        return mRemoteCallback;
    }

    protected abstract E doGetRemoteCallback();
}
