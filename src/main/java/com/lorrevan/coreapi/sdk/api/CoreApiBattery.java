/*
 * Fetches battery usage statistics from a service hosted by the Settings package, not the CoreApi
 * service package. Callers either call refresh, which delivers a whole BatteryUsage snapshot to a
 * callback, or read single values through the getters. Both paths go through one lazily created
 * BatteryUsageApiImpl, which turns the service's Bundles into IBatteryEntry objects. On a
 * RemoteException each call passes the error to IDataGlobal.handleRunningException and, if that
 * returns, falls back to -1 for times, 0 for power, capacity and percentage, and null for lists.
 */
package com.lorrevan.coreapi.sdk.api;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrevan.core.os.app.settings.IBatteryEntry;
import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.IResultCallback;
import com.lorrevan.core.os.base.service.IDataBaseManager;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.service.ICoreApiBatteryUsageService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CoreApiBattery {
	public final static String SERVICE_NAME = "coreapi_battery";
	private static Singleton<BatteryUsageApiImpl> mBatteryUsageApiImpl = new Singleton<BatteryUsageApiImpl>() {
		@Override
		protected BatteryUsageApiImpl create() {
			return new BatteryUsageApiImpl();
		}
	};

	/**
	 * Receives the BatteryUsage built from the service's result bundle.
	 */
	public interface getBatteryUsageCallback {
		void onBatteryUsage(BatteryUsage info);
	}

	public static class BatteryUsage {
		/**
		 * 进程信息
		 */
		public List<IBatteryEntry> mBatteryEntryList;

		/**
		 * Each BatteryUsage has its own formatter, used only by toString to render the two
		 * timestamps in local time. SimpleDateFormat is not thread-safe, so one instance should
		 * not be shared across threads.
		 */
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		/**
		 * 起始时间点，时间戳
		 */
		public long mStatsStartTimestamp;
		/**
		 * 结束时间点，时间戳
		 */
		public long mStatsEndTimestamp;
		/**
		 * 统计时间 毫秒
		 */
		public long mStatsDuration;
		/**
		 * 累计耗电量
		 */
		public double mConsumedPower;
		/**
		 * 电池电量所占百分比 %
		 */
		public int mDischargePercentage;
		/**
		 * 电池容量
		 */
		public double mBatteryCapacity;
		/**
		 * 电池剩余的时间
		 */
		public long mBatteryTimeRemainingMs;
		/**
		 * 充电剩余的时间
		 */
		public long mChargeTimeRemainingMs;

		@Override
		public String toString() {
			// Timestamps are printed as dates, so a -1 default shows as one millisecond before the
			// epoch in local time.
			return "BatteryUsage{" +
					"mStatsStartTimestamp=" + sdf.format(mStatsStartTimestamp) +
					", mStatsEndTimestamp=" + sdf.format(mStatsEndTimestamp) +
					", mStatsDuration=" + mStatsDuration +
					", mConsumedPower=" + mConsumedPower +
					", mDischargePercentage=" + mDischargePercentage +
					", mBatteryCapacity=" + mBatteryCapacity +
					", mBatteryTimeRemainingMs=" + mBatteryTimeRemainingMs +
					", mChargeTimeRemainingMs=" + mChargeTimeRemainingMs +
					", mBatteryEntryList=" + mBatteryEntryList +
					'}';
		}
	}

	public static void refresh(getBatteryUsageCallback callback) {
		mBatteryUsageApiImpl.get().refresh(callback);
	}

	public static long getStatsStartTimestamp() {
		return mBatteryUsageApiImpl.get().getStatsStartTimestamp();
	}

	public static long getStatsEndTimestamp() {
		return mBatteryUsageApiImpl.get().getStatsEndTimestamp();
	}

	public static long getStatsDuration() {
		return mBatteryUsageApiImpl.get().getStatsDuration();
	}

	public static double getConsumedPower() {
		return mBatteryUsageApiImpl.get().getConsumedPower();
	}

	public static double getBatteryCapacity() {
		return mBatteryUsageApiImpl.get().getBatteryCapacity();
	}

	public static long getBatteryTimeRemainingMs() {
		return mBatteryUsageApiImpl.get().getBatteryTimeRemainingMs();
	}

	public static long getChargeTimeRemainingMs() {
		return mBatteryUsageApiImpl.get().getChargeTimeRemainingMs();
	}

	public static int getDischargePercentage() {
		return mBatteryUsageApiImpl.get().getDischargePercentage();
	}

	public static List<IBatteryEntry> getBatteryEntryList() {
		return mBatteryUsageApiImpl.get().getBatteryEntryList();
	}

	public static List<IBatteryEntry> getFullBatteryEntryList() {
		return mBatteryUsageApiImpl.get().getFullBatteryEntryList();
	}

	private static class BatteryUsageApiImpl extends IDataBaseManager<ICoreApiBatteryUsageService> {
		@Override
		protected String getServiceName() {
			// The lookup uses this name in the Settings package, not SERVICE_NAME in the CoreApi
			// service package.
			return "coreapi_settings_battery_usage";
		}

		public BatteryUsageApiImpl() {
			super(CoreApiGlobal.getSettingsPackageName());
		}

		@Override
		protected ICoreApiBatteryUsageService getServiceByBinder(IBinder service) {
			return ICoreApiBatteryUsageService.Stub.asInterface(service);
		}

		@Override
		protected ICoreApiBatteryUsageService getServiceDefault() {
			return new ICoreApiBatteryUsageService.Default();
		}

		public void refresh(getBatteryUsageCallback callback) {
			try {
				// A null callback passes null to the service and no stub is created, which is why
				// onResult can call the callback without a null check.
				getService().refresh(callback == null ? null : new IResultCallback.Stub() {
					@Override
					public void onProcess(Bundle data) throws RemoteException {

					}

					@Override
					public void onResult(Bundle data) throws RemoteException {
						// Missing keys fall back to -1 for times and durations and 0 for power,
						// capacity and percentage, the same values the single getters return on
						// failure.
						long statsStartTimestamp = data.getLong("statsStartTimestamp", -1);
						long statsEndTimestamp = data.getLong("statsEndTimestamp", -1);
						long statsDuration = data.getLong("statsDuration", -1);
						double consumedPower = data.getDouble("consumedPower", 0f);
						double batteryCapacity = data.getDouble("batteryCapacity", 0f);
						long BatteryTimeRemainingMs = data.getLong("batteryTimeRemainingMs", -1);
						long ChargeTimeRemainingMs = data.getLong("chargeTimeRemainingMs", -1);
						int DischargePercentage = data.getInt("dischargePercentage", 0);
						// Each element is a Bundle describing one entry, and a missing list gives
						// an empty entry list rather than null.
						List<Bundle> infoList = data.getParcelableArrayList("batteryEntryList");
						List<IBatteryEntry> list = new ArrayList<>();
						if (infoList != null) {
							for (Bundle bundle : infoList) {
								list.add(new IBatteryEntry(bundle));
							}
						}
						BatteryUsage info = new BatteryUsage();
						info.mStatsStartTimestamp = statsStartTimestamp;
						info.mStatsEndTimestamp = statsEndTimestamp;
						info.mStatsDuration = statsDuration;
						info.mConsumedPower = consumedPower;
						info.mBatteryCapacity = batteryCapacity;
						info.mBatteryTimeRemainingMs = BatteryTimeRemainingMs;
						info.mChargeTimeRemainingMs = ChargeTimeRemainingMs;
						info.mDischargePercentage = DischargePercentage;
						info.mBatteryEntryList = list;
						callback.onBatteryUsage(info);
					}
				});
			} catch (RemoteException e) {
				IDataGlobal.handleRunningException(e);
			}
		}

		public long getStatsStartTimestamp() {
			try {
				return getService().getStatsStartTimestamp();
			} catch (RemoteException e) {
				IDataGlobal.handleRunningException(e);
			}
			return -1;
		}

		public long getStatsEndTimestamp() {
			try {
				return getService().getStatsEndTimestamp();
			} catch (RemoteException e) {
				IDataGlobal.handleRunningException(e);
			}
			return -1;
		}

		public long getStatsDuration() {
			try {
				return getService().getStatsDuration();
			} catch (RemoteException e) {
				IDataGlobal.handleRunningException(e);
			}
			return -1;
		}

		public double getConsumedPower() {
			try {
				return getService().getConsumedPower();
			} catch (RemoteException e) {
				IDataGlobal.handleRunningException(e);
			}
			return 0;
		}

		public double getBatteryCapacity() {
			try {
				return getService().getBatteryCapacity();
			} catch (RemoteException e) {
				IDataGlobal.handleRunningException(e);
			}
			return 0;
		}

		public long getBatteryTimeRemainingMs() {
			try {
				return getService().getBatteryTimeRemainingMs();
			} catch (RemoteException e) {
				IDataGlobal.handleRunningException(e);
			}
			return -1;
		}

		public long getChargeTimeRemainingMs() {
			try {
				return getService().getChargeTimeRemainingMs();
			} catch (RemoteException e) {
				IDataGlobal.handleRunningException(e);
			}
			return -1;
		}

		public int getDischargePercentage() {
			try {
				return getService().getDischargePercentage();
			} catch (RemoteException e) {
				IDataGlobal.handleRunningException(e);
			}
			return 0;
		}

		/**
		 * getBatteryEntryList and getFullBatteryEntryList differ only in the service method they
		 * call. Both return an empty list when the service returns null, and they return null only
		 * after a RemoteException.
		 */
		public List<IBatteryEntry> getBatteryEntryList() {
			try {
				return translateBatteryEntryList(getService().getBatteryEntryList());
			} catch (RemoteException e) {
				IDataGlobal.handleRunningException(e);
			}
			return null;
		}

		public List<IBatteryEntry> getFullBatteryEntryList() {
			try {
				return translateBatteryEntryList(getService().getFullBatteryEntryList());
			} catch (RemoteException e) {
				IDataGlobal.handleRunningException(e);
			}
			return null;
		}

		/**
		 * Converts each Bundle in order, and null input gives an empty list.
		 */
		private List<IBatteryEntry> translateBatteryEntryList(List<Bundle> datas) {
			List<IBatteryEntry> list = new ArrayList<>();
			if (datas != null) {
				for (Bundle data : datas) {
					list.add(new IBatteryEntry(data));
				}
			}
			return list;
		}

	}
}
