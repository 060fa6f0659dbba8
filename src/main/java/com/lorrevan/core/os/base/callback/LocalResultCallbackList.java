package com.lorrevan.core.os.base.callback;

import android.os.Bundle;

import com.lorrevan.core.os.base.IResultCallback;

/**
 * Local callbacks behind one shared remote callback: each call it receives reaches every callback
 * in the list at that moment.
 */
public class LocalResultCallbackList extends LocalRemoteList<LocalResultCallback, IResultCallback> {

    @Override
    protected IResultCallback doGetRemoteCallback() {
        return new IResultCallback.Stub() {
            @Override
            public void onProcess(Bundle data) {
                for (LocalResultCallback callback : getCallbacks()) {
                    callback.onProcess(data);
                }
            }

            @Override
            public void onResult(Bundle result) {
                for (LocalResultCallback callback : getCallbacks()) {
                    callback.onResult(result);
                }
            }
        };
    }
}
