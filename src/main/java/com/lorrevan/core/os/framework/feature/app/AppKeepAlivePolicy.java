/*
 * Describes one keep-alive policy for a package and/or process. mPolicy holds three switches: 0x01
 * for the adj override, 0x02 for skip-kill and 0x04 for restart. The reason fields are bitmasks
 * with one bit per code, rebuilt by the setters from code arrays. skipKill and needRestart test a
 * kill's reason and sub-reason against those masks, while isMatch and checkVaild decide which
 * processes a policy covers and whether it is usable.
 */
package com.lorrevan.core.os.framework.feature.app;

import android.text.TextUtils;

public class AppKeepAlivePolicy {
    private String mPackageName;
    private String mProcessName;

    private int mPolicy;

    /** 设置adj:设置进程adj为-1000, 禁止应用被杀策略 */
    public void setAdjustAdj(boolean b) {
        if (b) {
            mPolicy |= 0x01;
        } else {
            mPolicy &= ~0x01;
        }
    }

    public int adjustAdj(int adj) {
        // Ignores its argument and returns -1000 whatever adj is passed.
        return -1000;
    }

    /** 设置禁止被杀：禁止被杀策略 */
    private int mSkipKillReason;
    private int mSkipKillSubReason;

    public static final int[] SKIP_KILL_REASON = {3};

    public static final int[] SKIP_KILL_SUB_REASON = {21};

    public void setSkipKill(boolean b) {
        setSkipKill(b, SKIP_KILL_REASON, SKIP_KILL_SUB_REASON);
    }

    public void setSkipKill(boolean b, int[] reason, int[] subreason) {
        if (b) {
            mPolicy |= 0x02;
        } else {
            mPolicy &= ~0x02;
        }
        // The masks are reset before rebuilding, even when b is false, so each call replaces the
        // previous codes. Reasons outside 0..16 and sub-reasons outside 0..25 are dropped.
        // Example: the defaults {3} and {21} give masks 1<<3 = 8 and 1<<21 = 2097152.
        mSkipKillReason = 0;
        mSkipKillSubReason = 0;
        if (reason != null) {
            for (int i = 0; i < reason.length; i++) {
                int r = reason[i];
                if (r >= 0 && r <= 16) {
                    mSkipKillReason |= (1 << r);
                }
            }
        }
        if (subreason != null) {
            for (int i = 0; i < subreason.length; i++) {
                int sr = subreason[i];
                if (sr >= 0 && sr <= 25) {
                    mSkipKillSubReason |= (1 << sr);
                }
            }
        }
    }

    public boolean skipKill(int reason, int subreason) {
        // Returns true if either the reason bit or the sub-reason bit is set. For example, with
        // the default masks, reason 3 returns true with any sub-reason. The result comes from the
        // masks alone, not from bit 0x02.
        if ((mSkipKillReason & (1 << reason)) > 0) {
            return true;
        }
        if ((mSkipKillSubReason & (1 << subreason)) > 0) {
            return true;
        }
        return false;
    }

    /** 设置重启动：应用被杀自启策略 */
    private int mRestartExceptReason;
    private int mRestartExceptSubReason;

    public static final int[] RESTART_EXCEPT_REASON = {3};

    public static final int[] RESTART_EXCEPT_SUB_REASON = {21};

    public void setRestart(boolean b, String cmd) {
        setRestart(b, cmd, RESTART_EXCEPT_REASON, RESTART_EXCEPT_SUB_REASON);
    }

    public void setRestart(boolean b, String cmd, int[] except_reason, int[] except_subreason) {
        if (b) {
            mPolicy |= 0x04;
        } else {
            mPolicy &= ~0x04;
        }
        mRestartCmd = cmd;
        mRestartExceptReason = 0;
        mRestartExceptSubReason = 0;
        if (except_reason != null) {
            for (int i = 0; i < except_reason.length; i++) {
                int r = except_reason[i];
                if (r >= 0 && r <= 16) {
                    mRestartExceptReason |= (1 << r);
                }
            }
        }
        if (except_subreason != null) {
            for (int i = 0; i < except_subreason.length; i++) {
                int sr = except_subreason[i];
                if (sr >= 0 && sr <= 25) {
                    mRestartExceptSubReason |= (1 << sr);
                }
            }
        }
    }

    private String mRestartCmd;

    public String getRestartCmd() {
        return mRestartCmd;
    }

    public boolean needRestart(int reason, int subreason) {
        // The inverse of skipKill: a matching reason or sub-reason bit marks an exception and
        // blocks the restart, and anything else returns true.
        if ((mRestartExceptReason & (1 << reason)) > 0) {
            return false;
        }
        if ((mRestartExceptSubReason & (1 << subreason)) > 0) {
            return false;
        }
        return true;
    }

    /**
     * 设置应用包名，若包名为null，则表明策略应用于所有应用
     *
     * @param pn 包名
     * @param proc 进程名
     */
    public void setApp(String pn, String proc) {
        mPackageName = pn;
        mProcessName = proc;
    }

    public boolean checkVaild() {
        // A policy is usable only when it has a package or process name and at least one of the
        // three policy bits is set.
        if (TextUtils.isEmpty(mPackageName) && TextUtils.isEmpty(mProcessName)) return false;
        if ((mPolicy & 0x07) == 0) return false;
        return true;
    }

    public boolean isMatch(String pn, String proc) {
        // An empty name field acts as a wildcard. With package x and no process, any process of x
        // matches; with both fields empty, every app matches.
        if (!TextUtils.isEmpty(mPackageName) && !mPackageName.equals(pn)) return false;
        if (!TextUtils.isEmpty(mProcessName) && !mProcessName.equals(proc)) return false;
        return true;
    }
}
