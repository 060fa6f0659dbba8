/*
 * Supplies one shared BatteryUsageFeature. That is either the class named BatteryUsageFeatureImpl,
 * loaded through a ClassLoader the caller passes in, or this base class when loading fails. Only
 * the loaded instance is marked as having the feature. The base keeps a default status that
 * reports -1 for times, 0 for amounts and null entry lists. Callers read the current status
 * directly or through refreshBtteryStatus, which hands it to a callback.
 */
package com.lorrevan.core.os.app.settings;

import com.lorrevan.core.os.app.IDataAppFeature;
import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.utils.IDataLog;

import java.util.List;

public class BatteryUsageFeature extends IDataAppFeature {
    public static final String TAG = "BatteryUsageUtils";
    private static Singleton<BatteryUsageFeature> mInstance = new Singleton<BatteryUsageFeature>() {
        @Override
        protected BatteryUsageFeature create() {
            BatteryUsageFeature instance = null;
            // Only a ClassLoader argument triggers the reflective load. Null or any other argument
            // goes straight to the fallback.
            if ((getArgs() != null) && (getArgs() instanceof ClassLoader)) {
                try {
                    // The loaded class needs a public no-argument constructor and must be a
                    // BatteryUsageFeature subclass. Otherwise the exception or ClassCastException
                    // is caught below, logged, and the base class is used.
                    instance = (BatteryUsageFeature) ((ClassLoader)getArgs()).loadClass("com.android.settings.fuelgauge.BatteryUsageFeatureImpl").newInstance();
                    instance.setHasFeature(true);
                } catch (Exception e) {
                    IDataLog.e(TAG, "Create BatteryUsageFeature instance failed", e);
                }
            }
            if (instance == null) {
                instance = new BatteryUsageFeature();
            }
            // Runs on both paths, so every instance gets the global Context and reports
            // "BatteryUsageUtils" as its name when assertHasFeature fails.
            instance.init(IDataGlobal.getContext(), TAG);
            return instance;
        }
    };

    public static BatteryUsageFeature getInstance(ClassLoader classLoader) {
        return mInstance.get(classLoader);
    }

    /**
     * Starts out as the last status, so callers never see null from the base class. Nothing in
     * this class replaces it.
     */
    public IBatteryStatus mDefaultBatteryStatus = new DefaultIBatteryStatus();
    public IBatteryStatus mLastBatteryStatus = mDefaultBatteryStatus;

    /**
     * Extends IBatteryStatus and implements IBatteryStatusInterface, so IBatteryStatus's static
     * accessors forward to these methods instead of using their own fallbacks.
     */
    protected class DefaultIBatteryStatus extends IBatteryStatus implements IBatteryStatusInterface {
        @Override
        public long getStatsStartTimestamp() {
            return -1;
        }

        @Override
        public long getStatsEndTimestamp() {
            return -1;
        }

        @Override
        public long getStatsDuration() {
            return -1;
        }

        @Override
        public double getConsumedPower() {
            return 0;
        }

        @Override
        public double getBatteryCapacity() {
            return 0;
        }

        @Override
        public long getBatteryTimeRemainingMs() {
            return -1;
        }

        @Override
        public long getChargeTimeRemainingMs() {
            return -1;
        }

        @Override
        public int getDischargePercentage() {
            return 0;
        }

        @Override
        public List<IBatteryEntry> getFullBatteryEntryList() {
            // A null list makes IBatteryStatus.getBatteryEntryBundleList return an empty Bundle
            // list.
            return null;
        }

        @Override
        public List<IBatteryEntry> getBatteryEntryList() {
            return null;
        }
    }

    /**
     * Invokes the callback at once on the caller's thread with the current status. A null callback
     * is ignored.
     */
    public void refreshBtteryStatus(refreshCallback callback) {
        if (callback != null) {
            callback.onRefreshed(mLastBatteryStatus);
        }
    }

    public IBatteryStatus getLastBatteryStatus() {
        return mLastBatteryStatus;
    }

    public interface refreshCallback {
        void onRefreshed(IBatteryStatus batteryStatus);
    }
}
