/*
 * Holds one subscription's data usage settings, read from a Bundle under fixed keys, and writes
 * them back through CoreApiSim.setDataUsage on save. A value of -1 marks a field as absent, and
 * the limit and the warning count as enabled whenever they are zero or more.
 */
package com.lorrevan.coreapi.sdk.api;

import android.os.Bundle;

public class DataUsageProfile {
    /**
     * 1024 * 1024 * 1024 is computed in int before widening; 1,073,741,824 still fits, while a
     * fourth factor would overflow.
     */
    public static final long GIB_IN_BYTES = 1024 * 1024 * 1024;
    public static final long MIB_IN_BYTES = 1024 * 1024;

    private int mSlotId = -1;
    private int mSubId = -1;
    private long mDataWarningBytes;
    private long mDataLimitBytes;
    private long mDataUsedBytes;
    private int mDataUsageCycleDay;

    /**
     * Every missing key reads as -1; a null Bundle throws NullPointerException.
     */
    protected DataUsageProfile(Bundle params) {
        mSubId = params.getInt("sub_id", -1);
        mSlotId = params.getInt("slot_id", -1);
        mDataUsageCycleDay = params.getInt("cycle_day", -1);
        mDataWarningBytes = params.getLong("warning_bytes", -1);
        mDataLimitBytes = params.getLong("limit_bytes", -1);
        mDataUsedBytes = params.getLong("used_bytes", -1);
    }

    /**
     * Uses the constructor's six keys, so ids and used bytes travel back unchanged on save.
     */
    private Bundle toBundle(){
        Bundle params = new Bundle();
        params.putInt("sub_id", mSubId);
        params.putInt("slot_id", mSlotId);
        params.putInt("cycle_day", mDataUsageCycleDay);
        params.putLong("warning_bytes", mDataWarningBytes);
        params.putLong("limit_bytes", mDataLimitBytes);
        params.putLong("used_bytes", mDataUsedBytes);
        return params;
    }

    public boolean save(){
        return CoreApiSim.setDataUsage(toBundle());
    }

    public long getDataLimitBytes() {
        return mDataLimitBytes;
    }

    public int getDataUsageCycleDay() {
        return mDataUsageCycleDay;
    }

    public long getDataUsedBytes() {
        return mDataUsedBytes;
    }

    public long getDataWarningBytes() {
        return mDataWarningBytes;
    }

    public int getSlotId() {
        return mSlotId;
    }

    public int getSubId() {
        return mSubId;
    }

    /**
     * The -1 default reads as disabled; 0 counts as enabled.
     */
    public boolean isDataLimitEnable() {
        return mDataLimitBytes >= 0;
    }

    public boolean isDataWarningEnable() {
        return mDataWarningBytes >= 0;
    }

    public void setDataLimitBytes(long DataLimitBytes) {
        this.mDataLimitBytes = DataLimitBytes;
    }

    /**
     * Clamps to 1..31, e.g. 0 becomes 1 and 40 becomes 31, so the -1 unset value cannot be set
     * here.
     */
    public void setDataUsageCycleDay(int usageCycleDay) {
        if (usageCycleDay < 1) {
            usageCycleDay = 1;
        }

        if (usageCycleDay > 31) {
            usageCycleDay = 31;
        }

        mDataUsageCycleDay = usageCycleDay;
    }

    public void setDataWarningBytes(long dataWarningBytes) {
        this.mDataWarningBytes = dataWarningBytes;
    }
}
