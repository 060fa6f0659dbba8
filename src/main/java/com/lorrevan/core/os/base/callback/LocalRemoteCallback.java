/*
 * Creates the remote-side callback through the subclass hook on the first getRemoteCallback call,
 * then returns that cached instance afterwards.
 */
package com.lorrevan.core.os.base.callback;

import android.os.IInterface;

public abstract class LocalRemoteCallback<T, E extends IInterface> {
    private T mLocalCallback;
    private E mRemoteCallback;
    private Object mExtra;

    public E getRemoteCallback() {
        if (mRemoteCallback == null) {
            mRemoteCallback = doGetRemoteCallback();
        }
        return mRemoteCallback;
    }

    protected abstract E doGetRemoteCallback();
}
