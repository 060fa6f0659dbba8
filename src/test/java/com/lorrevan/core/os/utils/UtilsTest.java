/*
 * Tests the shared utilities: a shell command runner that reports output lines and a finish reason
 * through callbacks, plus file write, read, copy and clear helpers. It also covers hex, digest,
 * JSON and parcel helpers, a handler whose thread quits when idle, and the match conditions with
 * their save-string and XML round trips. The copy tests run asynchronously and wait on latches;
 * the idle test drives Robolectric's clock forward and then polls in real time.
 */
package com.lorrevan.core.os.utils;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Handler;

import com.lorrevan.core.os.base.config.xml.XmlNode;
import com.lorrevan.core.os.base.match.Condition;
import com.lorrevan.core.os.base.match.IntCondition;
import com.lorrevan.core.os.base.match.MutiCondition;
import com.lorrevan.core.os.base.match.StringCondition;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Collects stdout lines, stderr lines and the finish reason the runner reports; reason stays
     * -1 until onFinished is called.
     */
    static class Collect extends ShellCmdExecer {
        final List<String> out = new ArrayList<>();
        final List<String> err = new ArrayList<>();
        int reason = -1;

        Collect(String cmd) { super(cmd); }
        @Override public void onStart() { }
        @Override public void onReadInput(String line) { out.add(line); }
        @Override public void onReadError(String line) { err.add(line); }
        @Override public void onFinished(int val, int reason) { this.reason = reason; }
    }

    @Test
    public void shellCommandReturnsOutputAndExitCode() {
        Collect ok = new Collect("echo hello");
        // exec returns only after the command finishes, since the output and exit value are
        // checked straight after.
        ok.exec();
        assertEquals(Arrays.asList("hello"), ok.out);
        assertEquals(0, ok.getExitValue());
        assertEquals(ShellCmdExecer.FINISH_REASON_NORMAL, ok.reason);
        assertTrue(ok.isFinished());

        // A failing command gives a non-zero exit value and at least one stderr line.
        Collect fails = new Collect("ls /no/such/path/here");
        fails.exec();
        assertNotEquals(0, fails.getExitValue());
        assertFalse(fails.err.isEmpty());

        Collect missing = new Collect("no-such-command-xyz");
        missing.exec();
        // A command that cannot be started ends with the exception reason rather than a normal
        // finish.
        assertEquals(ShellCmdExecer.FINISH_REASON_EXCEPTION, missing.reason);
    }

    @Test
    public void filesAreWrittenReadAndCopied() throws Exception {
        File src = new File(tmp.getRoot(), "src.txt");
        assertTrue(IDataFile.writeFile(src.getPath(), "abc"));
        // The true flag appends, so the file holds abcdef; reading a file that does not exist
        // returns an empty string.
        assertTrue(IDataFile.writeFile(src.getPath(), "def", true));
        assertEquals("abcdef", IDataFile.readFile(src.getPath()));
        assertEquals("", IDataFile.readFile(new File(tmp.getRoot(), "none").getPath()));

        File dst = new File(tmp.getRoot(), "dst.txt");
        final CountDownLatch done = new CountDownLatch(1);
        final List<String> events = new ArrayList<>();
        // copyFile returns a task that runs only once start is called; the latch waits for either
        // success or failure.
        IDataFile.copyFile(src, dst.getPath(), null, null, new IDataFile.CopyFileProgressListener() {
            public void onProgress(long total, long current, int percent, double speed, double rowspeed) { events.add(percent + "%"); }
            public void onSuccess(File target) { events.add("ok:" + target.getName()); done.countDown(); }
            public void onFail(String msg) { events.add("fail"); done.countDown(); }
        }).start();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("abcdef", IDataFile.readFile(dst.getPath()));
        // The success callback comes last, after progress has reached 100 percent.
        assertEquals("ok:dst.txt", events.get(events.size() - 1));
        assertTrue(events.contains("100%"));

        // A target in a folder that does not exist yet gets its folder made.
        File nested = new File(tmp.getRoot(), "sub/nested.txt");
        final CountDownLatch nestedDone = new CountDownLatch(1);
        // The File overload for the target is used here, and the missing sub folder is created.
        IDataFile.copyFile(src, nested, null, null, new IDataFile.CopyFileProgressListener() {
            public void onProgress(long total, long current, int percent, double speed, double rowspeed) { }
            public void onSuccess(File target) { nestedDone.countDown(); }
            public void onFail(String msg) { }
        }).start();
        assertTrue(nestedDone.await(5, TimeUnit.SECONDS));
        assertEquals("abcdef", IDataFile.readFile(nested.getPath()));

        // A missing source fails at once inside copyFile, before any task starts, so no listener
        // is needed.
        try {
            IDataFile.copyFile(new File(tmp.getRoot(), "absent"), dst, null, null, null);
            fail();
        } catch (Exception expected) {
        }

        File dir = tmp.newFolder("d");
        new File(dir, "x").createNewFile();
        assertTrue(new File(dir, "e/f").mkdirs());
        // clearDir removes files and nested folders but keeps the folder itself, which then lists
        // no entries.
        IDataFile.clearDir(dir);
        assertEquals(0, dir.list().length);
    }

    @Test
    public void jsonHexDigestAndParcelHelpers() throws Exception {
        // Bytes are written as upper-case hex, two digits each, and parsed back from the same
        // form.
        assertEquals("0AFF", IDataUtils.byteToString(new byte[] {0x0A, (byte) 0xFF}));
        assertArrayEquals(new byte[] {10, -1}, IDataUtils.hexStringToByte("0AFF"));
        // The MD5 digest comes back as 32 upper-case hex digits and SHA-256 as 64, while an
        // unknown algorithm name gives null.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", IDataUtils.md5Decode32("abc"));
        assertEquals(64, IDataUtils.sha256Decode32("abc").length());
        assertNull(IDataUtils.getDigest(new byte[] {1}, "NOPE"));

        JSONObject dst = new JSONObject().put("keep", 1);
        // Copying merges into the target: nested objects and arrays arrive, and the key already
        // present is kept.
        IDataUtils.copyJSONObject(new JSONObject("{\"a\":{\"b\":[1,2]},\"c\":\"d\"}"), dst);
        assertEquals("d", dst.getString("c"));
        assertEquals(2, dst.getJSONObject("a").getJSONArray("b").length());
        assertEquals(1, dst.getInt("keep"));
        JSONArray array = new JSONArray();
        IDataUtils.copyJSONArray(new JSONArray("[1,\"x\"]"), array);
        assertEquals("x", array.getString(1));


        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // A Bundle written to a string and read back with its CREATOR keeps its entries.
        Bundle back = IDataUtils.StringToParcelable(IDataUtils.ParcelableToString(bundle), Bundle.CREATOR);
        assertEquals("v", back.getString("k"));
    }

    @Test
    public void autoQuitHandlerQuitsItsThreadWhenIdle() throws Exception {
        // The second argument is the idle time in milliseconds after which the handler thread
        // quits.
        AutoQuitHandler handler = new AutoQuitHandler("auto-quit-test", 1000);
        final CountDownLatch ran = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        Handler first = handler.getHandler();
        Thread thread = first.getLooper().getThread();
        // Each pass moves Robolectric's clock forward 1200 ms, past the 1000 ms idle limit, then
        // waits up to 100 ms of real time for the thread to end, for at most 50 passes.
        for (int i = 0; i < 50 && thread.isAlive(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1200));
            thread.join(100);
        }
        assertFalse(thread.isAlive());
        // The quit check drops the handler just after quitting the thread; the next use builds anew.
        for (int i = 0; i < 50 && handler.getHandler() == first; i++) {
            Thread.sleep(20);
        }
        assertNotSame(first, handler.getHandler());
    }

    @Test
    public void conditionsMatchAndSurviveSaving() {
        StringCondition prefix = new StringCondition("com.", StringCondition.MATCH_TYPE_START_WITH);
        assertTrue(prefix.isMatch("com.a"));
        assertFalse(prefix.isMatch(null));
        // A negated match type matches null even though the plain start-with type does not, and a
        // contains condition with a null pattern is not valid.
        assertTrue(new StringCondition("com.", StringCondition.MATCH_TYPE_NOT_START_WITH).isMatch(null));
        assertFalse(new StringCondition(null, StringCondition.MATCH_TYPE_CONTAINS).isValid());
        // Five is equal to or greater than five, but not less than five.
        assertTrue(new IntCondition(5, IntCondition.MATCH_TYPE_EQUAL_OR_GREATER).isMatch(5));
        assertFalse(new IntCondition(5, IntCondition.MATCH_TYPE_LESSER).isMatch(5));

        // The save string round-trips to an equal condition that matches the same inputs.
        Condition restored = Condition.parse(prefix.toSaveString());
        assertTrue(restored.isMatch("com.b"));
        assertEquals(prefix, restored);

        MutiCondition<String> any = new MutiCondition<>();
        any.addCondition("a", new StringCondition("x", StringCondition.MATCH_TYPE_CONTAINS));
        any.addCondition("a", new StringCondition("y", StringCondition.MATCH_TYPE_CONTAINS));
        any.addCondition("b", new StringCondition("z"));
        // Conditions under the same key must all match, while separate keys are tried as
        // alternatives: xy meets both conditions under a, x meets only one of them, and z meets
        // key b.
        assertTrue(any.isMatch("xy"));
        assertFalse(any.isMatch("x"));
        assertTrue(any.isMatch("z"));
        // The XML form keeps the same grouping, and so does the save string.
        Condition fromXml = Condition.parseXmlNode(any.toXmlNode("root"));
        assertTrue(fromXml.isMatch("xy"));
        assertFalse(fromXml.isMatch("x"));
        assertTrue(Condition.parse(any.toSaveString()).isMatch("z"));
        // A node that names a class that does not exist parses to null.
        assertNull(Condition.parseXmlNode(new XmlNode().addAttr("cls", "no.such.Cls")));
    }
}
