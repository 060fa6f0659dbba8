/*
 * Runs posted work on a background HandlerThread that is created on first use and shut down once
 * it has stayed idle for a set time. Each post marks the instance busy. An idle handler on the
 * thread's queue stamps when idleness began and schedules a check on a separate work handler, and
 * that check quits the thread once the idle span reaches the limit. The next call after a quit
 * creates a fresh thread. One static lock, shared by every instance, guards the thread, handler
 * and idle stamp.
 */
package com.lorrevan.core.os.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;

public class AutoQuitHandler {
    private static final String TAG = "AutoQuitHandler";
    private static final boolean DEBUG = true;

    private HandlerThread mThread;
    private Handler mHandler;
    private boolean mAutoQuitEnable = true;
    /**
     * Defaults to 60 s; setAutoQuitTime never lets it drop below 5 s.
     */
    private long mAutoQuitTime = 60 * 1000;
    private static Object mLock = new Object();
    /**
     * Uptime when the queue last went idle; post and postDelayed set it to -1 so that a pending
     * check sees the queue as busy.
     */
    private long mIdleStart;
    private String mName;
    /**
     * Counts how many threads have been created over this instance's life, which the test reports
     * at the end.
     */
    private int mCreateCount;

    private static Method mHasMessagesOrCallbacksMethod;

    private Runnable mCheckQuitRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (mLock) {
                IDataLog.d(TAG, "[" + mName + "]Check quit");

                // A post since the idle stamp reset it to -1, so this check is stale and the next
                // idle callback will schedule a new one.
                if (mIdleStart <= 0) {
                    IDataLog.d(TAG, "[" + mName + "]Not idle for mIdleStart = " + mIdleStart);
                    return;
                }

                if (null == mHandler) {
                    IDataLog.d(TAG, "[" + mName + "]Already quit");
                    return;
                }

                // The queue may hold delayed messages even while idle, so the thread must not be
                // quit here.
                if (!isIdle(mHandler)) {
                    IDataLog.d(TAG, "[" + mName + "]Not idle for no message");
                    return;
                }

                // With a 60000 ms limit and the check posted at limit + 100, duration is about
                // 60100 and the thread quits.
                long duration = SystemClock.uptimeMillis() - mIdleStart;
                if (duration >= mAutoQuitTime) {
                    IDataLog.d(TAG, "[" + mName + "]Auto quit, duration "
                            + duration + " >= " + mAutoQuitTime);
                    // quitSafely lets messages already due run first; clearing both fields makes
                    // the next getHandler build a new thread.
                    mThread.quitSafely();
                    mThread = null;
                    mHandler = null;
                } else {
                    IDataLog.d(TAG, "[" + mName + "]Not quit, duration "
                            + duration + " < " + mAutoQuitTime);
                    // If idleness started later than expected, e.g. 40000 ms ago with a 60000 ms
                    // limit, the check is re-posted 60000 - 40000 + 100 = 20100 ms out.
                    IDataUtils.getSimpleWorkHandler()
                            .postDelayed(mCheckQuitRunnable, mAutoQuitTime - duration + 100);
                }
            }
        }
    };

    /**
     * Idle means a non-null handler, an idle queue, and, when the method can be found by
     * reflection, no pending messages or callbacks for this handler.
     */
    private static boolean isIdle(Handler handler) {
        boolean idle = true;

        idle &= (handler != null);
        if (idle) {
            idle &= handler.getLooper().getQueue().isIdle();
        }
        if (idle) {
            // The reflective lookup is cached statically; if it fails, only the queue's own isIdle
            // result is used.
            if (null == mHasMessagesOrCallbacksMethod) {
                try {
                    mHasMessagesOrCallbacksMethod = handler.getClass().getMethod("hasMessagesOrCallbacks");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
            if (null != mHasMessagesOrCallbacksMethod) {
                try {
                    idle &= !((boolean)mHasMessagesOrCallbacksMethod.invoke(handler));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }

        return idle;
    }

    public AutoQuitHandler(String name) {
        mName = name;
    }

    public AutoQuitHandler(String name, long autoQuitTime) {
        mName = name;
        setAutoQuitTime(autoQuitTime);
    }

    private void initHandler() {
        // The unlocked null test skips the lock on the common path, and the second test inside the
        // lock keeps two callers from both creating a thread.
        if (null == mHandler) {
            synchronized (mLock) {
                if (null == mHandler) {
                    mCreateCount++;
                    IDataLog.d(TAG, "[" + mName + "]Create new handler["
                            + mCreateCount + "]");
                    mThread = new HandlerThread(mName);
                    mThread.start();
                    mHandler = new Handler(mThread.getLooper());

                    // The callback runs on the worker thread each time its queue runs out of due
                    // messages; returning true keeps it registered for the thread's whole life.
                    mHandler.getLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            // With auto-quit off, any pending check is cancelled, so the thread
                            // stays up until auto-quit is re-enabled and the queue goes idle
                            // again.
                            if (!mAutoQuitEnable) {
                                IDataUtils.getSimpleWorkHandler()
                                        .removeCallbacks(mCheckQuitRunnable);
                                return true;
                            }

                            synchronized (mLock) {
                                if (isIdle(mHandler)) {
                                    mIdleStart = SystemClock.uptimeMillis();
                                    IDataLog.d(TAG, "[" + mName + "]Idle start");
                                    IDataUtils.getSimpleWorkHandler()
                                            .removeCallbacks(mCheckQuitRunnable);
                                    // Cancelling first keeps at most one check pending; the extra
                                    // 100 ms makes the elapsed time reach the limit when the check
                                    // runs.
                                    IDataUtils.getSimpleWorkHandler().postDelayed(mCheckQuitRunnable,
                                            mAutoQuitTime + 100);
                                } else {
                                    IDataLog.d(TAG, "[" + mName + "]Has delay message"
                                            + ", wait next idle callback");
                                }
                                return true;
                            }
                        }
                    });
                }
            }
        }
    }

    public Handler getHandler() {
        synchronized (mLock) {
            initHandler();
            return mHandler;
        }
    }

    /**
     * Goes through getHandler, so when the thread has quit this call creates a new one.
     */
    public void removeCallbacks(Runnable r) {
        getHandler().removeCallbacks(r);
    }

    public boolean post(Runnable r) {
        synchronized (mLock) {
            // Clearing the idle stamp under the lock before posting makes any check already
            // scheduled return without quitting.
            mIdleStart = -1;
            return getHandler().post(r);
        }
    }

    public boolean postDelayed(Runnable r, long delay) {
        synchronized (mLock) {
            mIdleStart = -1;
            return getHandler().postDelayed(r, delay);
        }
    }

    /**
     * delays holds the auto-quit time, the bound on a plain post's sleep, the bound on a delayed
     * post's sleep, the bound on the post delay, and the bound on the loop's sleep; fewer than
     * five values selects the defaults.
     */
    public static void startTest(final int loop, final int[] delays) {
        final int[] finalDelays;
        if (null == delays || delays.length < 5) {
            finalDelays = new int[] { 5000,
                    2000, 5000, 5000,
                    15000 };
        } else {
            finalDelays = delays;
        }

        new Thread() {
            @Override
            public void run() {
                AutoQuitHandler h = new AutoQuitHandler("test");
                h.setAutoQuitTime(finalDelays[0]);

                RunnableCount cPost = new RunnableCount("post");
                RunnableCount cDelayed = new RunnableCount("postDelayed");

                Random r = new Random();
                int sleepTime;
                for (int i = 0;i < loop;++i) {
                    if (r.nextBoolean()) {
                        // r.nextInt() % bound can be negative; TestRunnable clamps a negative
                        // sleep to 0, and Handler treats a negative delay as 0.
                        h.post(new TestRunnable(r.nextInt() % finalDelays[1], cPost));
                    } else {
                        h.postDelayed(new TestRunnable(r.nextInt() % finalDelays[2], cDelayed), r.nextInt() % finalDelays[3]);
                    }

                    // Math.abs keeps the pause between posts in the range 0 to bound - 1, so some
                    // iterations post with no pause.
                    sleepTime = Math.abs(r.nextInt() % finalDelays[4]);
                    if (sleepTime > 0) {
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                cPost.print();
                cDelayed.print();

                IDataLog.d(TAG, "Create handler " + h.mCreateCount);
            }
        }.start();
    }

    public static class RunnableCount {
        int mPostCount;
        int mExecedCount;
        String mName;

        public RunnableCount(String name) {
            mName = name;
        }

        public void addPost() {
            ++mPostCount;
            print();
        }

        public void addExec() {
            ++mExecedCount;
            print();
        }

        public void print() {
            IDataLog.d(TAG, "[" + mName + "]Post " + mPostCount
                            + ",Exec " + mExecedCount);
        }
    }

    public static class TestRunnable implements Runnable {
        int mId;
        int mSleepMs;
        RunnableCount mCount;
        static int gId;

        public TestRunnable(int sleepMs, RunnableCount count) {
            mId = gId++;
            // Negative values from the random modulo become 0, which skips the sleep in run.
            mSleepMs = sleepMs > 0 ? sleepMs : 0;
            mCount = count;
            mCount.addPost();
        }

        @Override
        public void run() {
            IDataLog.d(TAG, "[" + mId + "]run start");
            if (mSleepMs > 0) {
                try {
                    Thread.sleep(mSleepMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            IDataLog.d(TAG, "[" + mId + "]run end");

            mCount.addExec();
        }
    }

    public void setAutoQuitEnable(boolean autoQuitEnable) {
        mAutoQuitEnable = autoQuitEnable;
    }

    public void setAutoQuitTime(long autoQuitTime) {
        // Values under 5000 ms are raised to 5000, e.g. 2000 becomes 5000.
        mAutoQuitTime = autoQuitTime < (5 * 1000) ? (5 * 1000) : autoQuitTime;
    }
}
