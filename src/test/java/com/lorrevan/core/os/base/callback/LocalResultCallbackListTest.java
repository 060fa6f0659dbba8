/*
 * Checks that one remote callback from LocalResultCallbackList fans a result out to every added
 * local callback, and that a single local callback's own remote end forwards a result to it. Each
 * check waits up to 100 ms for the result.
 */
package com.lorrevan.core.os.base.callback;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalResultCallbackListTest {

    @Test
    public void sharedRemoteCallbackReachesEveryLocalCallback() throws Exception {
        LocalResultCallbackList list = new LocalResultCallbackList();
        SyncResultCallback first = new SyncResultCallback();
        SyncResultCallback second = new SyncResultCallback();
        list.addCallback(first);
        list.addCallback(second);
        Bundle result = new Bundle();
        result.putString("msg", "done");

        // The list exposes one remote end, so a single onResult call on it must reach both first
        // and second.
        list.getRemoteCallback().onResult(result);

        assertEquals("done", first.waitForResult(100).getString("msg"));
        assertEquals("done", second.waitForResult(100).getString("msg"));
    }

    @Test
    public void localCallbackRemoteEndForwardsResult() throws Exception {
        SyncResultCallback callback = new SyncResultCallback();
        Bundle result = new Bundle();
        result.putInt("code", 7);

        // The callback's own remote end goes straight back to it, with no list in between.
        callback.getRemoteCallback().onResult(result);

        assertEquals(7, callback.waitForResult(100).getInt("code"));
    }
}
