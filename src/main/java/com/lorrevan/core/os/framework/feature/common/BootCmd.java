/*
 * Describes one boot shell command (phase, command text, owner, flag bits) that round-trips
 * through JSON and is rejected when invalid. Equality and hashing use phase, command and owner
 * only, so two commands differing just in flags count as the same. The nested BootCmdStatus tracks
 * one command's failed run durations and a growing retry delay. It also holds the pending delayed
 * start and running executor that stop() cancels.
 */
package com.lorrevan.core.os.framework.feature.common;

import android.text.TextUtils;

import com.lorrevan.core.os.utils.IDataUtils;
import com.lorrevan.core.os.utils.ShellCmdExecer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 启动命令
 */

public class BootCmd {
    /**
     * The -1 defaults make a BootCmd built with the no-argument constructor fail checkValid until
     * its fields are set.
     */
    private int mPhase = -1;
    private String mCmd = null;
    private String mOwner = null;
    private int mFlags = -1;

    public static BootCmd fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        BootCmd cmd = new BootCmd();
        // Missing keys read as 0 for the ints and as an empty string for the strings. So a missing
        // phase or flags is still valid, while a missing cmd is rejected.
        cmd.mPhase = jsonObject.optInt("phase");
        cmd.mOwner = jsonObject.optString("owner");
        cmd.mCmd = jsonObject.optString("cmd");
        cmd.mFlags = jsonObject.optInt("flags");
        if (cmd.checkValid()) {
            return cmd;
        } else {
            return null;
        }
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phase", mPhase);
            // With org.json, putting a null value removes the key, so a null owner or cmd is left
            // out and reads back as an empty string.
            jsonObject.put("owner", mOwner);
            jsonObject.put("cmd", mCmd);
            jsonObject.put("flags", mFlags);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean checkValid() {
        // Owner is not checked, so an empty owner is valid.
        return mPhase >= 0 && mFlags >= 0 && !TextUtils.isEmpty(mCmd);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BootCmd bootCmd = (BootCmd) o;
        return mPhase == bootCmd.mPhase && Objects.equals(mCmd, bootCmd.mCmd) && Objects.equals(mOwner, bootCmd.mOwner);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPhase, mCmd, mOwner);
    }

    public BootCmd(int phase, String cmd, String owner, int flags) {
        mPhase = phase;
        mCmd = cmd;
        mOwner = owner;
        mFlags = flags;
    }

    public BootCmd() {

    }

    public String getCmd() {
        return mCmd;
    }

    public int getFlags() {
        return mFlags;
    }

    public String getOwner() {
        return mOwner;
    }

    public int getPhase() {
        return mPhase;
    }

    public static class BootCmdStatus {
        private long mStartTime;
        private int mFailCount;
        private long mRetryDelay;
        private List<Long> mRunTimeList = new ArrayList<>();
        private Runnable mDelayStartRunnable;
        private ShellCmdExecer mShellCmdExecer;
        public void setStart() {
            mStartTime = System.currentTimeMillis();
        }
        /**
         * Expects setStart to have run first, because the duration is measured from mStartTime,
         * which is 0 otherwise. Only the five most recent durations are kept, dropping the oldest
         * first.
         */
        public void setFailed() {
            mFailCount++;
            long runTime = System.currentTimeMillis() - mStartTime;
            mRunTimeList.add(runTime);
            if (mRunTimeList.size() > 5){
                mRunTimeList.remove(0);
            }
        }
        /**
         * Changes state on each call once five durations exist. A last run over 60 s resets the
         * delay to 0; otherwise, five runs totalling under 60 s add 1 s. E.g. five 2 s runs raise
         * it 1000 ms per call up to the 10 s cap, while five 15 s runs (75 s) leave it unchanged.
         */
        public long getRetryDelay(){
            if (mRunTimeList.size() == 5) {
                if (mRunTimeList.get(mRunTimeList.size() - 1) > 60 * 1000){
                    mRetryDelay = 0;
                }else {
                    long totalRunTime = 0;
                    for(Long runTime : mRunTimeList) {
                        totalRunTime += runTime;
                    }
                    if (totalRunTime < 60* 1000) {
                        mRetryDelay+= 1 * 1000;
                    }
                }
            }
            // 限制在 0 ~ 10 秒之间
            if (mRetryDelay > 10 * 1000) {
                mRetryDelay = 10*1000;
            } else if (mRetryDelay < 0) {
                mRetryDelay = 0;
            }
            return mRetryDelay;
        }

        /**
         * Cancels the running shell executor and removes the delayed start from the shared work
         * handler; both are set only through the two setters below.
         */
        public void stop() {
            if (mShellCmdExecer != null) {
                mShellCmdExecer.cancel();
            }
            if (mDelayStartRunnable != null) {
                IDataUtils.getSimpleWorkHandler().removeCallbacks(mDelayStartRunnable);
            }
        }

        public void setDelayStartRunnable(Runnable runnable) {
            mDelayStartRunnable = runnable;
        }

        public void setExecer(ShellCmdExecer execCmd) {
            mShellCmdExecer = execCmd;
        }
    }
}
