/*
 * Tests CoreApiRecovery against the RECOVERY state of CoreApiHost, booted afresh before each test:
 * ROM information, update progress and results, the synchronous update's wait, refused parameters
 * and the factory-reset switch. Each update reports through Callback objects, given either on the
 * RecoveryParams or through addCallback, and the tests block on a callback's latch until onSuccess
 * or onFail has run. Package files come from a TemporaryFolder, so they exist unless a test names
 * a path it did not create.
 */
package com.lorrevan.coreapi;

import android.os.ParcelFileDescriptor;

import com.lorrevan.coreapi.sdk.api.CoreApiGps;
import com.lorrevan.coreapi.sdk.api.CoreApiRecovery;
import com.lorrevan.os.standin.CoreApiHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CoreApiRecoveryTest {
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    @Before
    public void setUp() {
        CoreApiTestHost.boot();
    }

    /** Records the progress steps and the result of one update. */
    private static class Callback extends CoreApiRecovery.RecoveryCallback {
        /**
         * Synchronized because the callbacks may be called on a thread other than the test's.
         */
        final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Counted down once, by onSuccess or onFail, whichever ends the update.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Starts as "none" so that a null after the latch shows onSuccess ran.
         */
        volatile String error = "none";

        protected void onRequireReboot() { steps.add("reboot"); }
        protected void onAbUpdate(int status, double percent) { steps.add("ab"); }
        protected void onStart() { steps.add("start"); }
        protected void onCopy(int percent) { steps.add("copy " + percent); }
        protected void onSuccess() { error = null; done.countDown(); }
        protected void onFail(String msg) { error = msg; done.countDown(); }

        /**
         * Waits at most 5 seconds and fails the test if no result came by then.
         */
        Callback await() throws InterruptedException {
            assertTrue(done.await(5, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void romInformationFromDevice() {
        // Each value put in the RECOVERY state is what the matching getter is expected to return.
        CoreApiHost.put(CoreApiHost.RECOVERY, "rom_uid", "uid-1");
        CoreApiHost.put(CoreApiHost.RECOVERY, "rom_version", 12);
        CoreApiHost.put(CoreApiHost.RECOVERY, "rom_version_code", "V1.2.0");
        CoreApiHost.put(CoreApiHost.RECOVERY, "ab_device", true);
        assertEquals("uid-1", CoreApiRecovery.getRomUid());
        assertEquals(12, CoreApiRecovery.getRomVersion());
        assertEquals("V1.2.0", CoreApiRecovery.getRomVersionCode());
        assertTrue(CoreApiRecovery.isAbDevice());
        // A freshly booted device has no update task yet.
        assertFalse(CoreApiRecovery.getStatus().hasTask());
    }

    @Test
    public void updateReportsProgressToEveryCallback() throws Exception {
        File a = mTmp.newFile("a.zip"), b = mTmp.newFile("b.zip");
        Callback listener = new Callback(), own = new Callback();
        // A callback added here hears the update's result as well as the one set on the params.
        CoreApiRecovery.addCallback(listener);
        CoreApiRecovery.RecoveryParams params = new CoreApiRecovery.RecoveryParams();
        params.setPathList(Arrays.asList(a.getPath(), b.getPath()));
        params.setCallback(own);
        params.setAutoReboot(true);
        CoreApiRecovery.update(params);

        assertNull(own.await().error);
        assertNull(listener.await().error);
        // With two packages the copy progress is reported per package: 1 of 2 gives 50, 2 of 2
        // gives 100; no reboot step appears although auto reboot is set.
        assertEquals(Arrays.asList("start", "copy 50", "copy 100"), own.steps);
        CoreApiRecovery.RecoveryStatus status = CoreApiRecovery.getStatus();
        // The status keeps the params' creation time and path list.
        assertEquals(params.getCreateTime(), status.mCreateTime);
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), status.mPathList);
        assertEquals(4, status.mFlags);
        assertTrue(status.isFinished());
        assertTrue(status.isSuccess());
    }

    @Test
    public void syncUpdateReturnsWithTheResultEvenIfItCameFirst() throws Exception {
        Callback own = new Callback();
        // The constructor with one path makes a single-package update.
        CoreApiRecovery.RecoveryParams params = new CoreApiRecovery.RecoveryParams(mTmp.newFile("d.zip").getPath());
        params.setCallback(own);
        // A sync update returns only once the result has come, so the latch is already at 0
        // without calling await.
        params.setUpdateApiSync(true, 10000);
        CoreApiRecovery.update(params);
        assertEquals(0, own.done.getCount());
        assertNull(own.error);

        // Here the wait begins only once the result has been delivered.
        final Callback late = new Callback();
        final CountDownLatch delivered = new CountDownLatch(1);
        // The override makes waitForResult block until notifyResult has run, so the result is
        // always delivered before the wait starts.
        params = new CoreApiRecovery.RecoveryParams(mTmp.newFile("e.zip").getPath()) {
            @Override
            protected void notifyResult() {
                super.notifyResult();
                delivered.countDown();
            }

            @Override
            protected void waitForResult() {
                try {
                    assertTrue(delivered.await(5, TimeUnit.SECONDS));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                super.waitForResult();
            }
        };
        params.setCallback(late);
        params.setUpdateApiSync(true, 10000);
        long start = System.currentTimeMillis();
        CoreApiRecovery.update(params);
        // Well under the 10000 ms limit, so a result that came before the wait was not missed and
        // waited out.
        assertTrue(System.currentTimeMillis() - start < 8000);
        assertNull(late.error);

        // Without a callback no result can come, so a sync update without a time limit returns.
        final CoreApiRecovery.RecoveryParams unheard = new CoreApiRecovery.RecoveryParams(mTmp.newFile("f.zip").getPath());
        unheard.setUpdateApiSync(true, 0);
        // Runs on its own thread so that a hang shows up as the join timing out instead of
        // blocking the test.
        Thread caller = new Thread(() -> CoreApiRecovery.update(unheard));
        caller.start();
        caller.join(5000);
        assertFalse(caller.isAlive());
    }

    @Test
    public void updateFailsOnMissingPackageOrDisabledFeature() throws Exception {
        Callback own = new Callback();
        // The file was never created, so the update fails with a message starting "File not
        // found".
        CoreApiRecovery.RecoveryParams params = new CoreApiRecovery.RecoveryParams(mTmp.getRoot() + "/none.zip");
        params.setCallback(own);
        CoreApiRecovery.update(params);
        assertTrue(own.await().error.startsWith("File not found"));
        assertFalse(CoreApiRecovery.getStatus().isSuccess());

        // With the feature off, an update of an existing package is expected to fail.
        CoreApiRecovery.setFeatureEnable(false);
        assertFalse(CoreApiRecovery.isFeatureEnable());
        Callback second = new Callback();
        params = new CoreApiRecovery.RecoveryParams(mTmp.newFile("c.zip").getPath());
        params.setCallback(second);
        CoreApiRecovery.update(params);
        assertNotNull(second.await().error);
    }

    @Test
    public void paramsNeedExactlyOneSource() throws Exception {
        try {
            // Params with no package source are refused before any update starts.
            CoreApiRecovery.update(new CoreApiRecovery.RecoveryParams());
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        // A path and a file descriptor together are refused too.
        CoreApiRecovery.RecoveryParams both = new CoreApiRecovery.RecoveryParams("/x.zip");
        both.setPfdPathList(Collections.singletonList(
                ParcelFileDescriptor.open(mTmp.newFile(), ParcelFileDescriptor.MODE_READ_ONLY)));
        try {
            CoreApiRecovery.update(both);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void factoryResetWipesDeviceUnlessDisabled() {
        // GPS being on serves to tell whether a reset wiped the device: the disabled reset keeps
        // it on, the enabled one turns it off.
        CoreApiGps.setEnable(true);
        CoreApiRecovery.setFactoryResetFeatureEnable(false);
        assertFalse(CoreApiRecovery.isFactoryResetFeatureEnable());
        CoreApiRecovery.factoryReset();
        assertTrue(CoreApiGps.isEnable());
        CoreApiRecovery.setFactoryResetFeatureEnable(true);
        CoreApiRecovery.factoryReset();
        assertFalse(CoreApiGps.isEnable());
    }
}
