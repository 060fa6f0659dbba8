/*
 * Drives the request framework in one process. A RequestService subclass creates TaskRequest
 * objects that log their hooks. A RequestManager subclass looks the service up by name, and a
 * RequestClient subclass records progress, success and failure as strings. Tests start, update,
 * cancel and time out a request, and start one against a name with no registered service.
 */
package com.lorrevan.core.os.base.request;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import com.lorrevan.core.os.OsHost;
import com.lorrevan.core.os.base.IResultCallback;
import com.lorrevan.core.os.base.request.client.RequestClient;
import com.lorrevan.core.os.base.request.client.RequestManager;
import com.lorrevan.core.os.base.request.server.Request;
import com.lorrevan.core.os.base.request.server.RequestService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestServiceTest {
    /**
     * Static, so ids keep rising across tests that share the one service in this process.
     */
    private static long sNextId = 1000;

    static class TaskRequest extends Request {
        final List<String> log = new ArrayList<>();
        String custom; // set from the super constructor, so it has no initializer

        TaskRequest(long id, Bundle args, IResultCallback callback) {
            super(id, args, callback);
        }

        @Override protected void doCheckValid() { }
        @Override protected void doStart() { log.add("start"); }
        @Override protected boolean doUpdateArg(Bundle newArgs) { log.add("update:" + newArgs.getString("k")); return true; }
        /**
         * Returns the custom arg and a copy of the hook log, so the client side can check which
         * hooks ran and in what order.
         */
        @Override protected Bundle doGetRequestInfo(Bundle args) { Bundle b = new Bundle(); b.putString("custom", custom); b.putStringArrayList("log", new ArrayList<>(log)); return b; }
        @Override protected void doClose() { log.add("close"); }
        @Override protected void doParseCustomArgs(Bundle customArgs) { custom = customArgs.getString("c"); }
    }

    static class TaskService extends RequestService {
        TaskRequest last;

        TaskService(Context context) { super(context); }

        @Override protected String getServiceName() { return "svc_task"; }
        /**
         * Query and load return null; the tests only ever create new requests.
         */
        @Override protected List<Bundle> queryRequest(Bundle args) { return null; }
        @Override protected Request createRequest(Bundle args, IResultCallback callback) {
            // Keeps the most recent request so a test can drive progress and success from the
            // server side.
            return last = new TaskRequest(++sNextId, args, callback);
        }
        @Override protected Request loadRequest(long id, Bundle args, IResultCallback callback) { return null; }
    }

    static class TaskManager extends RequestManager {
        private final String mName;
        TaskManager(String name) { mName = name; }
        @Override protected String getServiceName() { return mName; }
        /**
         * Turns the binder registered under mName into a service proxy; getServiceDefault supplies
         * the object used otherwise.
         */
        @Override protected IRequestService getServiceByBinder(IBinder binder) { return IRequestService.Stub.asInterface(binder); }
        @Override protected IRequestService getServiceDefault() { return new IRequestService.Default(); }
    }

    static class Task extends RequestClient {
        final List<String> events = new ArrayList<>();
        Task(RequestManager manager) { super(manager); }
        @Override protected void onProgress(int step, String message, Bundle extra) { events.add("progress:" + step + ":" + message); }
        @Override protected void onSuccess(String message, Bundle extra) { events.add("success:" + message + ":" + extra.getString("x")); }
        @Override protected void onFail(int code, String error, Bundle extra) { events.add("fail:" + code); }
    }

    // The client side caches binders by name for the whole process, so one service serves all tests.
    private static TaskService mService;
    private TaskManager mManager;

    @Before
    public void setUp() {
        // Created once, but added on each boot so svc_task always resolves to this instance.
        if (mService == null) {
            mService = new TaskService(RuntimeEnvironment.getApplication());
        }
        OsHost.boot().addService(mService);
        mManager = new TaskManager("svc_task");
    }

    @Test
    public void requestRunsFromStartThroughProgressAndUpdateToSuccess() {
        Task task = new Task(mManager);
        Bundle custom = new Bundle();
        custom.putString("c", "v");
        // Custom args set before start reach doParseCustomArgs during request construction, so the
        // info below reports c as v.
        task.setCustomArgs(custom);
        task.start();
        TaskRequest request = mService.last;
        // The request id the client holds looks up the live server-side request.
        assertEquals(request, Request.getRequestById(task.getId()));

        request.setProgress(1, "half", null);
        Bundle update = new Bundle();
        update.putString("k", "v2");
        // update forwards the bundle to doUpdateArg and returns its true.
        assertTrue(task.update(update));
        Bundle info = task.getRequestInfo(null);
        assertEquals("v", info.getString("custom"));
        // The log shows start before update, matching the call order.
        assertEquals("[start, update:v2]", info.getStringArrayList("log").toString());

        Bundle extra = new Bundle();
        extra.putString("x", "y");
        request.setSuccess("done", extra);
        // Progress sent after success never reaches the client: the events list ends with the
        // success.
        request.setProgress(2, "after", null);
        assertTrue(task.waitForResult(1000));
        assertEquals("[progress:1:half, success:done:y]", task.events.toString());
    }

    @Test
    public void cancelAndTimeoutFinishTheRequest() {
        Task cancelled = new Task(mManager);
        cancelled.start();
        TaskRequest request = mService.last;
        // Cancel runs doClose and drops the request from the id table, so a later update returns
        // false.
        cancelled.cancel();
        assertTrue(cancelled.isCanceled());
        assertTrue(request.log.contains("close"));
        assertNull(Request.getRequestById(cancelled.getId()));
        assertFalse(cancelled.update(new Bundle()));

        Task slow = new Task(mManager);
        // A 50 ms timeout with the clock moved 100 ms ahead expires the request. waitForResult
        // then returns false and one fail with code 6 is recorded.
        slow.setTimeout(50);
        slow.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        assertFalse(slow.waitForResult(5000));
        assertTrue(slow.isTimeouted());
        assertEquals("[fail:6]", slow.events.toString());
    }

    @Test
    public void startWithoutServiceFailsWithNoServiceCode() {
        Task task = new Task(new TaskManager("svc_absent"));
        // Nothing is registered as svc_absent, so startWaitResult returns false and onFail gets
        // RESULT_CODE_NO_SERVICE.
        assertFalse(task.startWaitResult(1000));
        assertEquals("[fail:" + RequestManager.RESULT_CODE_NO_SERVICE + "]", task.events.toString());
        // Starting the finished task again adds no event.
        task.start();
        assertEquals(1, task.events.size());
    }
}
