/*
 * Runs real shell commands through a RemoteShellCmdHelper subclass that records standard output
 * lines, error lines and the code onFinished receives. The tests check the exit value and result
 * of a blocking run, writing input to a running command and cancelling it, and refusing an empty
 * command.
 */
package com.lorrevan.coreapi;

import com.lorrevan.coreapi.sdk.api.RemoteShellCmdHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RemoteShellCmdHelperTest {
    @Before
    public void setUp() {
        CoreApiTestHost.boot();
    }

    private static class Shell extends RemoteShellCmdHelper {
        /**
         * Synchronized so the test can read the lines the callbacks add, whichever thread calls
         * them.
         */
        final List<String> out = Collections.synchronizedList(new ArrayList<String>());
        final List<String> err = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Lets the test wait until the command has printed its first line.
         */
        final CountDownLatch firstLine = new CountDownLatch(1);
        /**
         * Stays -1 until onFinished runs.
         */
        volatile int code = -1;

        Shell(String cmd) { super(cmd); }
        public void onReadInput(String line) { out.add(line); firstLine.countDown(); }
        public void onReadError(String line) { err.add(line); }
        public void onFinished(int exitVal, int code) { this.code = code; }
    }

    @Test
    public void commandOutputAndExitValue() {
        Shell ok = new Shell("echo hello");
        // true means the command ended with exit value 0 within 10 seconds.
        assertTrue(ok.startWaitResult(10000));
        assertEquals(Collections.singletonList("hello"), ok.out);
        assertEquals(0, ok.getExitValue());
        // Once the command has ended, input is refused.
        assertFalse(ok.write("late"));

        Shell bad = new Shell("ls /no/such/dir");
        assertFalse(bad.startWaitResult(10000));
        assertFalse(bad.err.isEmpty());
        assertTrue(bad.getExitValue() > 0);
        // onFinished's second argument is expected to be 4 here, apart from the exit value.
        assertEquals(4, bad.code);
    }

    @Test
    public void inputIsWrittenAndCancelEndsCommand() throws Exception {
        Shell cat = new Shell("cat");
        // Input is refused before the command is started.
        assertFalse(cat.write("before start"));
        cat.start();
        long end = System.currentTimeMillis() + 10000;
        while (!cat.write("abc\n") && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(cat.firstLine.await(10, TimeUnit.SECONDS));
        assertEquals("abc", cat.out.get(0));
        cat.cancel();
        assertTrue(cat.isCanceled());
    }

    @Test(expected = RuntimeException.class)
    public void emptyCommandIsRejected() {
        new Shell("");
    }
}
