/*
 * Records one app's battery use, including uid, package, name, power, share and foreground and
 * background times. It converts to and from a Bundle under fixed keys.
 */
package com.lorrevan.core.os.app.settings;

import android.os.Bundle;

public class IBatteryEntry {
    public int mUid;
    public String mPackageName;
    public String mName;
    public double mConsumedPower;
    public double mPercent;
    public long mTimeInForegroundMs;
    public long mTimeInBackgroundMs;

    /**
     * Leaves mUid at 0 and both names null.
     */
    public IBatteryEntry() {
    }

    /**
     * Missing keys give uid -1, empty names and zero for the numbers.
     */
    public IBatteryEntry(Bundle bundle) {
        mUid = bundle.getInt("uid", -1);
        mPackageName = bundle.getString("packageName", "");
        mName = bundle.getString("name", "");
        mConsumedPower = bundle.getDouble("consumedPower", 0);
        mPercent = bundle.getDouble("percent", 0);
        mTimeInForegroundMs = bundle.getLong("timeInForegroundMs", 0);
        mTimeInBackgroundMs = bundle.getLong("timeInBackgroundMs", 0);
    }

    /**
     * Writes the same keys the Bundle constructor reads, so a round trip keeps every field.
     * IBatteryStatus.getBatteryEntryBundleList calls this for each entry.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("uid", mUid);
        bundle.putString("packageName", mPackageName);
        bundle.putString("name", mName);
        bundle.putDouble("consumedPower", mConsumedPower);
        bundle.putDouble("percent", mPercent);
        bundle.putLong("timeInForegroundMs", mTimeInForegroundMs);
        bundle.putLong("timeInBackgroundMs", mTimeInBackgroundMs);
        return bundle;
    }

    @Override
    public String toString() {
        return "IBatteryEntry{" +
                "mUid=" + mUid +
                ", mPackageName='" + mPackageName + '\'' +
                ", mName='" + mName + '\'' +
                ", mConsumedPower=" + mConsumedPower +
                ", mPercent=" + mPercent +
                ", mTimeInForegroundMs=" + mTimeInForegroundMs +
                ", mTimeInBackgroundMs=" + mTimeInBackgroundMs +
                '}';
    }
}
