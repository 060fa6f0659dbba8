/*
 * Carries one subscription's data-usage settings and usage figures. It converts to and from a
 * Bundle under fixed keys. A negative warning or limit means that threshold is disabled.
 */
package com.lorrevan.core.os.app.settings;

import android.os.Bundle;

public class DataUsageEntry {
    /**
     * Byte sizes of 1 MiB (1,048,576) and 1 GiB (1,073,741,824), held as long so a multiple such
     * as 3 * GIB_IN_BYTES = 3,221,225,472 stays exact.
     */
    public static final long MIB_IN_BYTES = 1024L*1024L;
    public static final long GIB_IN_BYTES = 1024L*1024L*1024L;

    /**
     * -1 marks an unset subscription or slot.
     */
    private int mSubId = -1;
    private int mSlotId = -1;

    private int mDataUsageCycleDay;
    /**
     * With the two-argument constructor these stay 0, which isDataWarningEnable and
     * isDataLimitEnable treat as enabled.
     */
    private long mDataWarningBytes;
    private long mDataLimitBytes;
    private long mDataUsedBytes;

    public DataUsageEntry(int subId, int slotId) {
        mSubId = subId;
        mSlotId = slotId;
    }

    /**
     * A missing key yields -1, so a Bundle without "limit_bytes" gives a disabled limit.
     */
    public DataUsageEntry(Bundle bundle) {
        mSubId = bundle.getInt("sub_id", -1);
        mSlotId = bundle.getInt("slot_id", -1);
        mDataUsageCycleDay = bundle.getInt("cycle_day", -1);
        mDataWarningBytes = bundle.getLong("warning_bytes", -1);
        mDataLimitBytes = bundle.getLong("limit_bytes", -1);
        mDataUsedBytes = bundle.getLong("used_bytes", -1);
    }

    /**
     * Uses the same keys the Bundle constructor reads, so new DataUsageEntry(e.toBundle())
     * reproduces every field.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("sub_id", mSubId);
        bundle.putInt("slot_id", mSlotId);
        bundle.putInt("cycle_day", mDataUsageCycleDay);
        bundle.putLong("warning_bytes", mDataWarningBytes);
        bundle.putLong("limit_bytes", mDataLimitBytes);
        bundle.putLong("used_bytes", mDataUsedBytes);
        return bundle;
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
     * 0 counts as an enabled limit of zero bytes. Only negative values mean disabled.
     */
    public boolean isDataLimitEnable() {
        return mDataLimitBytes >= 0;
    }

    public boolean isDataWarningEnable() {
        return mDataWarningBytes >= 0;
    }

    public void setDataLimitBytes(long dataLimitBytes) {
        mDataLimitBytes = dataLimitBytes;
    }

    public void setDataUsageCycleDay(int dataUsageCycleDay) {
        mDataUsageCycleDay = dataUsageCycleDay;
    }

    public void setDataUsedBytes(long dataUsedBytes) {
        mDataUsedBytes = dataUsedBytes;
    }

    public void setDataWarningBytes(long dataWarningBytes) {
        mDataWarningBytes = dataWarningBytes;
    }
}
