package com.lorrevan.core.os.base.callback;

import android.os.Bundle;
import android.os.Handler;

import com.lorrevan.core.os.base.IResultCallback;

/**
 * Local end of an IResultCallback: the remote callback handed to a service forwards its calls to
 * onProcess and onResult here.
 */
public abstract class LocalCallback extends LocalRemoteCallback<Object, IResultCallback> {
    private Handler mHandler;

    public LocalCallback() {
    }

    public LocalCallback(Handler handler) {
        mHandler = handler;
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    protected IResultCallback doGetRemoteCallback() {
        return new IResultCallback.Stub() {
            @Override
            public void onProcess(Bundle data) {
                LocalCallback.this.onProcess(data);
            }

            @Override
            public void onResult(Bundle result) {
                LocalCallback.this.onResult(result);
            }
        };
    }

    protected void onProcess(Bundle data) {
    }

    protected void onResult(Bundle result) {
    }
}
