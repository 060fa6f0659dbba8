/*
 * Lets a thread block until a result arrives: doResult stores the Bundle, sets a flag and wakes
 * the waiter, while progress events are ignored.
 */
package com.lorrevan.core.os.base.callback;

import android.os.Bundle;

public class SyncResultCallback extends LocalResultCallback {

    private boolean mHasResult = false;
    private Bundle mResult;

    @Override
    public void doProcess(Bundle data) {
    }

    @Override
    public void doResult(Bundle result) {
        synchronized (this) {
            mHasResult = true;
            mResult = result;
            notify();
        }
    }

    /**
     * Returns at once if the result arrived earlier. Otherwise it waits up to timeOut ms, or
     * indefinitely when timeOut is 0 or negative. mResult stays null if the wait ends by timeout
     * or interrupt.
     */
    public Bundle waitForResult(int timeOut) {
        synchronized (this) {
            if (!mHasResult) {
                try {
                    if (timeOut > 0) {
                        wait(timeOut);
                    } else {
                        wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        }
        return mResult;
    }
}
