/*
 * Tests the name-based service registry from OsHost.boot together with HandlerService and
 * HandlerManager. An EchoService registered under a name is reached by an EchoManager using the
 * same name, either synchronously or through a LocalResultCallback. Services push notifications to
 * registered listeners. Missing services are tested under the per-process exception policy, which
 * tearDown resets to 0 so no test leaks its policy.
 */
package com.lorrevan.core.os.base.service;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.lorrevan.core.os.OsHost;
import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.IResultCallback;
import com.lorrevan.core.os.base.callback.LocalResultCallback;
import com.lorrevan.core.os.base.handler.client.HandlerManager;
import com.lorrevan.core.os.base.handler.client.NotifyListener;
import com.lorrevan.core.os.base.handler.service.HandlerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryAndHandlerTest {

    /** Echoes "in" as "out"; "fail" throws, "steps" reports one progress step first. */
    static class EchoService extends HandlerService {
        private final String mName;

        EchoService(Context context, String name) {
            super(context);
            mName = name;
        }

        @Override
        protected String getServiceName() {
            return mName;
        }

        @Override
        protected void doHandleAction(Bundle bundle, IResultCallback callback) {
            if ("fail".equals(bundle.getString("action"))) {
                // The thrown exception is reported back as a failed result with msg boom rather
                // than reaching the caller.
                throw new IllegalStateException("boom");
            }
            if ("steps".equals(bundle.getString("action"))) {
                // Progress goes out before the result, so the callback sees exactly one progress
                // call and then the result.
                sendProcess(bundle, callback);
            }
            // The incoming bundle is reused as the result. The client then finds out next to the
            // cmd, action and success fields.
            bundle.putString("out", bundle.getString("in"));
            sendResult(bundle, true, null, callback);
        }
    }

    static class EchoManager extends HandlerManager {
        private final String mName;

        EchoManager(String name) {
            mName = name;
        }

        @Override
        protected String getServiceName() {
            return mName;
        }
    }

    /**
     * Records each progress call as cmd:action and opens a latch on the result, so tests can wait
     * for an asynchronous doAction.
     */
    static class Recorder extends LocalResultCallback {
        final List<String> process = new ArrayList<>();
        Bundle result;
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        protected void doProcess(Bundle data) {
            process.add(data.getString("cmd") + ":" + data.getString("action"));
        }

        @Override
        protected void doResult(Bundle r) {
            result = r;
            // The result is stored before the countdown, so a thread released from await reads it.
            done.countDown();
        }
    }

    private IDataServiceManagerService mRegistry;

    @Before
    public void setUp() {
        mRegistry = OsHost.boot();
    }

    @After
    public void tearDown() {
        IDataGlobal.setExceptionHandlePolicy(Process.myPid(), 0);
    }

    @Test
    public void clientFindsRegisteredServiceByName() {
        mRegistry.addService(new EchoService(RuntimeEnvironment.getApplication(), "svc_echo"));
        EchoManager manager = new EchoManager("svc_echo");

        Bundle in = new Bundle();
        in.putString("in", "hello");
        // doActionSync blocks until the echoed bundle comes back.
        Bundle result = manager.doActionSync("echo", in);

        assertTrue(manager.hasService());
        assertEquals("action_result", result.getString("cmd"));
        assertEquals("echo", result.getString("action"));
        assertTrue(result.getBoolean("success"));
        assertEquals("hello", result.getString("out"));
    }

    @Test
    public void missingServiceFallsBackToDefaultUnlessPolicyThrows() {
        EchoManager manager = new EchoManager("svc_missing");
        // With no service and policy 0 the call returns null and hasService reports false.
        assertNull(manager.doActionSync("echo", null));
        assertFalse(manager.hasService());

        // The NO_SERVICE flag turns the silent null into an UnsupportedOperationException whose
        // message names the service.
        IDataGlobal.setExceptionHandlePolicy(Process.myPid(), IDataGlobal.FLAG_EXCEPTION_NO_SERVICE);
        try {
            manager.doActionSync("echo", null);
            fail();
        } catch (UnsupportedOperationException expected) {
            assertTrue(expected.getMessage().contains("svc_missing"));
        }
        // A flag of another kind only logs.
        IDataGlobal.setExceptionHandlePolicy(Process.myPid(), IDataGlobal.FLAG_EXCEPTION_NO_FEATURE);
        assertNull(manager.doActionSync("echo", null));
    }

    @Test
    public void laterServiceWithSameNameReplacesEarlier() throws Exception {
        mRegistry.addService(new EchoService(RuntimeEnvironment.getApplication(), "svc_dup"));
        EchoService second = new EchoService(RuntimeEnvironment.getApplication(), "svc_dup");
        // A later registration under the same name replaces the earlier one, and an unknown name
        // gives null.
        mRegistry.addService(second);
        assertSame(second.getService(), mRegistry.getIDataService("svc_dup"));
        assertNull(mRegistry.getIDataService("svc_none"));
    }

    @Test
    public void doActionReportsProgressResultAndFailure() throws Exception {
        mRegistry.addService(new EchoService(RuntimeEnvironment.getApplication(), "svc_steps"));
        EchoManager manager = new EchoManager("svc_steps");

        Recorder steps = new Recorder();
        // Null args are accepted; the action name is still added, so progress reads
        // action_process:steps.
        manager.doAction("steps", null, steps);
        assertTrue(steps.done.await(5, TimeUnit.SECONDS));
        assertEquals(1, steps.process.size());
        assertEquals("action_process:steps", steps.process.get(0));

        Recorder failed = new Recorder();
        manager.doAction("fail", null, failed);
        assertTrue(failed.done.await(5, TimeUnit.SECONDS));
        assertFalse(failed.result.getBoolean("success"));
        // The thrown message lands in msg with success false, and the action name is echoed back.
        assertEquals("boom", failed.result.getString("msg"));
        assertEquals("fail", failed.result.getString("action"));
    }

    @Test
    public void notifyReachesRegisteredListenersOnly() {
        EchoService service = new EchoService(RuntimeEnvironment.getApplication(), "svc_notify");
        mRegistry.addService(service);
        EchoManager manager = new EchoManager("svc_notify");
        final List<String> seen = new ArrayList<>();
        NotifyListener listener = new NotifyListener() {
            @Override
            protected void onNotify(String action, Bundle data) {
                seen.add(action + ":" + data.getString("v"));
            }
        };
        // Only notifications sent while the listener is registered can reach it.
        manager.registerNotifyListener(listener);

        Bundle event = new Bundle();
        event.putString("v", "1");
        service.notify("changed", event);
        // A notify with null data is not delivered, so seen ends up with one entry.
        service.notify("dropped", null);
        manager.unregisterNotifyListener(listener);
        // After unregistering, late is not seen.
        service.notify("late", new Bundle());

        assertEquals(1, seen.size());
        assertEquals("changed:1", seen.get(0));
    }
}
