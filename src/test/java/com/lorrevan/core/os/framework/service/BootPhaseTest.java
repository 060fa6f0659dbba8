/*
 * Checks the boot phase dispatcher. For each phase entered, the subclass hook runs first, then the
 * runnables queued for that phase, then the registered listeners. Boot commands tied to a phase
 * run once, and entering the same phase again adds nothing. The test then checks that a runnable
 * added for a passed phase runs at once, and that after finishBoot listeners hear no further
 * phases even though the phase is still marked passed.
 */
package com.lorrevan.core.os.framework.service;

import static org.junit.Assert.*;

import com.lorrevan.core.os.framework.feature.IDataFeatureFactory_CoreApi;
import com.lorrevan.core.os.framework.feature.common.BootCmd;
import com.lorrevan.core.os.framework.feature.common.BootCmdFeature;
import com.lorrevan.core.os.framework.feature.common.BootCmdInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BootPhaseTest {
    private static final int BOOT = IDataBootPhase.BOOT_PHASE_BOOT_COMPLETE_BROADCAST;

    @Test
    public void phasesReachRunnablesFeatureHooksAndListenersInOrder() throws Exception {
        assertNotNull(IDataBootPhase.getInstance());

        final List<String> log = new CopyOnWriteArrayList<>();
        final CountDownLatch bootSeen = new CountDownLatch(1);
        // The anonymous subclass logs its own hook so that its place in the order can be checked.
        IDataBootPhase phases = new IDataBootPhase() {
            @Override
            public void onBootPhase(int phase, Object params) {
                log.add("on:" + phase);
            }
        };
        phases.addBootRunnable(BOOT, new IDataBootPhase.BootRunnable() {
            @Override
            public void run() {
                log.add("run:" + BOOT);
            }
        });
        // Listener delivery is awaited through the latch for up to five seconds, rather than
        // assumed to be done when bootPhase returns.
        phases.registerBootListener(new IDataBootPhase.onBootPhaseListener() {
            @Override
            public void onBootPhase(int phase, Object params) {
                log.add("listener:" + phase);
                if (phase == BOOT) {
                    bootSeen.countDown();
                }
            }
        });
        BootCmdInterface cmds = (BootCmdInterface) BootCmdFeature.getInstance();
        // A boot command tied to the same phase; how many times it ran is checked after the phases
        // are entered.
        cmds.addBootCmd(Collections.singletonList(new BootCmd(BOOT, "echo boot-test", "owner", 0)), false);

        phases.bootPhase(IDataBootPhase.BOOT_PHASE_START_SYSTEM_SERVER_START, RuntimeEnvironment.getApplication());
        phases.bootPhase(BOOT, null);
        // Entering the boot phase a second time must add nothing: the log below holds one set of
        // boot entries, and the command ran once.
        phases.bootPhase(BOOT, null);
        assertTrue(bootSeen.await(5, TimeUnit.SECONDS));

        // Within each phase the order is subclass hook, then runnables, then listeners; the first
        // pair of entries comes from the start phase.
        assertEquals("[on:100, listener:100, on:10001, run:10001, listener:10001]", log.toString());
        assertSame(RuntimeEnvironment.getApplication(), phases.getContext());
        List<String> ran = ((IDataFeatureFactory_CoreApi.BootCmds) cmds).getRanCmds();
        assertEquals(1, Collections.frequency(ran, "echo boot-test"));

        // A runnable for a passed phase runs at once; after finishBoot listeners hear nothing.
        final CountDownLatch late = new CountDownLatch(1);
        phases.addBootRunnable(BOOT, new IDataBootPhase.BootRunnable() {
            @Override
            public void run() {
                late.countDown();
            }
        });
        assertTrue(late.await(5, TimeUnit.SECONDS));
        phases.finishBoot();
        final CountDownLatch ready = new CountDownLatch(1);
        phases.bootPhase(IDataBootPhase.BOOT_PHASE_SYSTEM_READY_FINISH, null);
        // Posting to the dispatcher's handler and awaiting that post ensures any listener call
        // queued for the ready phase has run before the log is checked.
        phases.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ready.countDown();
            }
        });
        assertTrue(ready.await(5, TimeUnit.SECONDS));
        assertFalse(log.contains("listener:500"));
        // Even with listeners silenced, the phase is still recorded as passed.
        assertTrue(phases.isPhasePassed(IDataBootPhase.BOOT_PHASE_SYSTEM_READY_FINISH));
    }
}
