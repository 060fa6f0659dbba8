/*
 * Tracks system boot phases and passes each one, once, to several receivers in a fixed order.
 * bootPhase posts the work to this class's own handler. There, under the mPassedPhase lock, a
 * phase already seen is ignored; otherwise it is recorded and then given to the onBootPhase hook,
 * the custom IDataBootPhaseExt, any BootRunnable queued for that phase, IDataFeatureFactory and
 * the registered listeners. addBootRunnable queues work for a phase not yet reached, or runs it at
 * once if the phase has passed, deciding under the same lock as dispatch. finishBoot drops all
 * listeners and queued runnables.
 */
package com.lorrevan.core.os.framework.service;

import android.content.Context;
import android.os.Handler;

import com.lorrevan.core.os.base.ext.IDataExtClassFactory;
import com.lorrevan.core.os.base.ext.IDataExtClassInterface;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.AutoQuitHandler;
import com.lorrevan.core.os.utils.IDataLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类用于向第三方提供手机启动时各阶段的广播监听<br/>
 * boot阶段从service开始加载后就可以通知 <br/>
 * 该类用于通知扩展模块IDataBootPhaseExt，功能特性模块IFeature，内部模块<br/>
 * 同时使用该模块可以保证IDataBootPhaseExt 和IFeature阶段和内部模块阶段是同步的<br/>
 *
 */
public class IDataBootPhase implements IDataExtClassInterface {
	private static final String TAG = "IDataBootPhase";

	/**
	 * 设备已完成初始配置
	 */
	public static final int BOOT_PHASE_DEVICE_PROVISIONED = 10000;

	/**
	 * 开机完成广播
	 */
	public static final int BOOT_PHASE_BOOT_COMPLETE_BROADCAST = 10001;

	/**
	 * 设备已完成初始配置且开机完成
	 */
	public static final int BOOT_PHASE_DEVICE_PROVISIONED_AND_BOOT_COMPLETE = 10002;

	/**
	 * system_server 开始启动，参数为系统上下文
	 */
	public static final int BOOT_PHASE_START_SYSTEM_SERVER_START = 100;

	/**
	 * bootstrap 服务启动完成
	 */
	public static final int BOOT_PHASE_START_BOOTSTRAP_SERVICE_FINISH = 200;
	/**
	 * core 服务启动完成
	 */
	public static final int BOOT_PHASE_START_CORE_SERVICE_FINISH = 300;
	/**
	 * other 服务启动完成
	 */
	public static final int BOOT_PHASE_START_OTHER_SERVICE_FINISH = 400;

	/**
	 * systemReady 完成
	 */
	public static final int BOOT_PHASE_SYSTEM_READY_FINISH = 500;

	/**
	 * Once this phase has been dispatched, addBootRunnable stops queuing and runs or posts every
	 * runnable immediately.
	 */
	public static final int BOOT_PHASE_FINISH = 100000;

	/**
	 * Unknown values come back as their decimal text, e.g. 250 gives "250", which StringToPhase
	 * can read back.
	 */
	public static String phaseToString(int phase) {
		switch (phase) {
			case IDataBootPhase.BOOT_PHASE_START_SYSTEM_SERVER_START:
				return "START_SYSTEM_SERVER_START";
			case IDataBootPhase.BOOT_PHASE_START_BOOTSTRAP_SERVICE_FINISH:
				return "START_BOOTSTRAP_SERVICE_FINISH";
			case IDataBootPhase.BOOT_PHASE_START_CORE_SERVICE_FINISH:
				return "START_CORE_SERVICE_FINISH";
			case IDataBootPhase.BOOT_PHASE_START_OTHER_SERVICE_FINISH:
				return "START_OTHER_SERVICE_FINISH";
			case IDataBootPhase.BOOT_PHASE_SYSTEM_READY_FINISH:
				return "SYSTEM_READY_FINISH";
			case IDataBootPhase.BOOT_PHASE_BOOT_COMPLETE_BROADCAST:
				return "BOOT_COMPLETE_BROADCAST";
			case IDataBootPhase.BOOT_PHASE_DEVICE_PROVISIONED:
				return "DEVICE_PROVISIONED";
			case IDataBootPhase.BOOT_PHASE_DEVICE_PROVISIONED_AND_BOOT_COMPLETE:
				return "DEVICE_PROVISIONED_AND_BOOT_COMPLETE";
			case IDataBootPhase.BOOT_PHASE_FINISH:
				return "BOOT_FINISH";
		}
		return Integer.toString(phase);
	}

	/**
	 * Inverse of phaseToString: "BOOT_FINISH" gives 100000, a numeric string such as "250" gives
	 * 250, and any other text gives -1.
	 */
	public static int StringToPhase(String phase) {
		switch (phase) {
			case "START_SYSTEM_SERVER_START":
				return IDataBootPhase.BOOT_PHASE_START_SYSTEM_SERVER_START;
			case "START_BOOTSTRAP_SERVICE_FINISH":
				return IDataBootPhase.BOOT_PHASE_START_BOOTSTRAP_SERVICE_FINISH;
			case "START_CORE_SERVICE_FINISH":
				return IDataBootPhase.BOOT_PHASE_START_CORE_SERVICE_FINISH;
			case "START_OTHER_SERVICE_FINISH":
				return IDataBootPhase.BOOT_PHASE_START_OTHER_SERVICE_FINISH;
			case "SYSTEM_READY_FINISH":
				return IDataBootPhase.BOOT_PHASE_SYSTEM_READY_FINISH;
			case "BOOT_COMPLETE_BROADCAST":
				return IDataBootPhase.BOOT_PHASE_BOOT_COMPLETE_BROADCAST;
			case "DEVICE_PROVISIONED":
				return IDataBootPhase.BOOT_PHASE_DEVICE_PROVISIONED;
			case "DEVICE_PROVISIONED_AND_BOOT_COMPLETE":
				return IDataBootPhase.BOOT_PHASE_DEVICE_PROVISIONED_AND_BOOT_COMPLETE;
			case "BOOT_FINISH":
				return IDataBootPhase.BOOT_PHASE_FINISH;
			default:
				try {
					return Integer.valueOf(phase);
				} catch (NumberFormatException e) {
					return -1;
				}
		}
	}

	private static IDataBootPhase mInstance;

	public static IDataBootPhase getInstance() {
		if (mInstance == null) {
			mInstance = IDataExtClassFactory.getImpl(IDataBootPhase.class);
		}
		return mInstance;
	}

	/**
	 * Single handler on which bootPhase dispatch runs and to which handler-less late runnables are
	 * posted, so phase callbacks run one after another.
	 */
	private AutoQuitHandler mHandler = new AutoQuitHandler(TAG);

	public IDataBootPhase() {

	}

	private Context mContext;
	private List<onBootPhaseListener> mBootPhaseListenerList = new ArrayList<onBootPhaseListener>();
	/**
	 * Every phase already dispatched; its monitor is also the lock that orders bootPhase against
	 * addBootRunnable and runAfterSystemReady.
	 */
	private List<Integer> mPassedPhase = new ArrayList<>();

	/**
	 * May be null when no custom implementation exists; bootPhase checks this before calling it.
	 */
	private IDataBootPhaseExt mCustomBootPhaseExt = IDataExtClassFactory.getCustomImpl(IDataBootPhaseExt.class);

	/**
	 * 阶段回调
	 *
	 * @param phase
	 */
	public void onBootPhase(int phase, Object params) {

	}

	/**
	 * Notify startup phase to service system callback {@link #onBootPhase(int, Object)}
	 *
	 * @param phase
	 */
	public final void bootPhase(int phase, Object params) {
		IDataLog.d("IDataBootPhase", "bootPhase[" + phaseToString(phase) + "][" + params + "]");
		final int finalPhase = phase;
		final Object finalParams = params;
		// Dispatch is asynchronous: bootPhase returns before any receiver has run.
		mHandler.post(new Runnable() {
			public void run() {
				synchronized (mPassedPhase) {
					if (mPassedPhase.contains(finalPhase)) {
						return;
					}
					mPassedPhase.add(finalPhase);
					// The system-server-start phase carries the system Context as its parameter;
					// it is cast and kept for getContext.
					if (finalPhase == IDataBootPhase.BOOT_PHASE_START_SYSTEM_SERVER_START) {
						mContext = (Context) finalParams;
					}
					onBootPhase(finalPhase, finalParams);
					if (mCustomBootPhaseExt != null) {
						mCustomBootPhaseExt.bootPhase(finalPhase, finalParams);
					}
					// Queued runnables for the phase are handled before features and listeners
					// hear of it.
					runBootRunnable(finalPhase);
					IDataFeatureFactory.notifyBootPhase(finalPhase, finalParams);
					notifyListener(finalPhase, finalParams);
				}
			}
		});
	}

	public boolean isPhasePassed(int phase) {
		return mPassedPhase.contains(phase);
	}

	private Map<Integer, List<BootRunnable>> mBootRunnableMap = new HashMap<>();

	/**
	 * 设置在阶段运行的Runnable<br/>
	 *
	 * @param phase
	 * @param runnable
	 */
	public void addBootRunnable(int phase, BootRunnable runnable) {
		// Null runnables and phases that are zero or negative are ignored.
		if (runnable == null || phase <= 0) {
			return;
		}
		synchronized (mPassedPhase) {
			// Holding mPassedPhase means bootPhase cannot dispatch this phase in between, so the
			// runnable is either queued before runBootRunnable drains the list or handled here.
			if (!isPhasePassed(phase) && !isPhasePassed(BOOT_PHASE_FINISH)) {
				synchronized (mBootRunnableMap) {
					if (!mBootRunnableMap.containsKey(phase)) {
						mBootRunnableMap.put(phase, new ArrayList<BootRunnable>());
					}
					List<BootRunnable> list = mBootRunnableMap.get(phase);
					// Removing first keeps one entry per runnable and moves a re-added one to the
					// end of the list.
					list.remove(runnable);
					list.add(runnable);
				}
			} else {
				// A late runnable with its own handler goes through exec; any other is posted to
				// this class's handler, honoring its delay, rather than run on the caller's
				// thread.
				if (runnable.hasHandler()) {
					runnable.exec();
				} else {
					if (runnable.getDelay() > 0) {
						mHandler.postDelayed(runnable, runnable.getDelay());
					} else {
						mHandler.post(runnable);
					}
				}
			}
		}
	}

	public void removeBootRunnable(BootRunnable runnable) {
		if (runnable == null) {
			return;
		}
		synchronized (mBootRunnableMap) {
			// Only pending posts on this class's handler are cancelled; posts already made to the
			// runnable's own handler stay.
			mHandler.removeCallbacks(runnable);
			for (List<BootRunnable> list : mBootRunnableMap.values()) {
				list.remove(runnable);
			}
		}
	}

	public void runAfterSystemReady(BootRunnable runnable) {
		if (runnable == null) {
			return;
		}
		synchronized (mPassedPhase) {
			// Removing and then adding moves the runnable from any phase it was queued under to
			// system ready (500); if that phase has passed, it is run or posted at once.
			removeBootRunnable(runnable);
			addBootRunnable(BOOT_PHASE_SYSTEM_READY_FINISH, runnable);
		}
	}

	protected void runBootRunnable(int phase) {
		synchronized (mBootRunnableMap) {
			// Removing the list means each queued runnable is executed at most once per phase;
			// runnables without a handler run inline on the dispatch thread while the map lock is
			// held.
			List<BootRunnable> runnables = mBootRunnableMap.remove(phase);
			if (runnables != null) {
				for (BootRunnable runnable : runnables) {
					runnable.exec();
				}
			}
		}
	}

	public void registerBootListener(onBootPhaseListener listener) {
		synchronized (mBootPhaseListenerList) {
			if (!mBootPhaseListenerList.contains(listener)) {
				mBootPhaseListenerList.add(listener);
			}
		}
	}

	public void unregisterBootListener(onBootPhaseListener listener) {
		synchronized (mBootPhaseListenerList) {
			mBootPhaseListenerList.remove(listener);
		}
	}

	public void notifyListener(int phase, Object params) {
		synchronized (mBootPhaseListenerList) {
			// Iterates over a copy, so a listener can unregister itself during the callback
			// without disturbing the loop.
			for (onBootPhaseListener lis : new ArrayList<onBootPhaseListener>(mBootPhaseListenerList)) {
				lis.onBootPhase(phase, params);
			}
		}
	}

	/**
	 * Does not mark BOOT_PHASE_FINISH as passed; only dispatching that phase through bootPhase
	 * makes addBootRunnable run work immediately.
	 */
	public void finishBoot() {
		synchronized (mBootPhaseListenerList) {
			mBootPhaseListenerList.clear();
		}
		synchronized (mBootRunnableMap) {
			mBootRunnableMap.clear();
		}
		IDataFeatureFactory.notifyBootPhaseFinish();
	}

	/**
	 * 获取系统上下文，即为system_server的上下文
	 *
	 * @return
	 */
	public Context getContext() {
		return mContext;
	}

	public AutoQuitHandler getHandler() {
		return mHandler;
	}


	public interface onBootPhaseListener {
		void onBootPhase(int phase, Object params);
	}

	public static abstract class BootRunnable implements Runnable {

		public BootRunnable() {

		}

		public BootRunnable(Handler handler) {
			this.mHandler = handler;
		}

		public BootRunnable(Handler handler, int delayMs) {
			this.mHandler = handler;
			this.mDelayMs = delayMs;
		}

		public BootRunnable(AutoQuitHandler handler) {
			this.mAutoQuitHandler = handler;
		}

		public BootRunnable(AutoQuitHandler handler, int delayMs) {
			this.mAutoQuitHandler = handler;
			this.mDelayMs = delayMs;
		}

		Handler mHandler;
		AutoQuitHandler mAutoQuitHandler;
		int mDelayMs;

		/**
		 * A plain Handler takes precedence over an AutoQuitHandler, and a positive delay uses
		 * postDelayed; with neither handler, run executes on the calling thread and the delay is
		 * ignored.
		 */
		public void exec() {
			if (mHandler != null) {
				if (mDelayMs > 0) {
					mHandler.postDelayed(this, mDelayMs);
				} else {
					mHandler.post(this);
				}

			} else if (mAutoQuitHandler != null) {
				if (mDelayMs > 0) {
					mAutoQuitHandler.postDelayed(this, mDelayMs);
				} else {
					mAutoQuitHandler.post(this);
				}
			} else {
				run();
			}
		}

		public int getDelay() {
			return mDelayMs;
		}

		public boolean hasHandler() {
			return mHandler != null || mAutoQuitHandler != null;
		}

		public void setDelay(int delayMs) {
			mDelayMs = delayMs;
		}

		public void setHandler(Handler handler) {
			mHandler = handler;
		}

		public void setHandler(AutoQuitHandler handler) {
			mAutoQuitHandler = handler;
		}
	}
}
