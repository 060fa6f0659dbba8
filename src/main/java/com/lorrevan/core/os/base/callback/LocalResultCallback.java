/*
 * Routes the two result events to abstract doProcess and doResult hooks. They run directly on the
 * calling thread when getHandler() returns null, and are posted to that handler otherwise.
 */
package com.lorrevan.core.os.base.callback;

import android.os.Bundle;
import android.os.Handler;

public abstract class LocalResultCallback extends LocalCallback {

    public LocalResultCallback() {
        super();
    }

    public LocalResultCallback(Handler handler) {
        super(handler);
    }

    /**
     * Final so subclasses cannot skip the thread choice; they implement doProcess and doResult
     * instead.
     */
    @Override
    protected final void onProcess(final Bundle data) {
        if (getHandler() == null) {
            doProcess(data);
        } else {
            // The Bundle is captured by the posted Runnable and delivered after this method has
            // returned.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    doProcess(data);
                }
            });
        }
    }

    @Override
    protected final void onResult(final Bundle result) {
        if (getHandler() == null) {
            doResult(result);
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    doResult(result);
                }
            });
        }
    }

    protected abstract void doProcess(Bundle data);

    protected abstract void doResult(Bundle result);
}
