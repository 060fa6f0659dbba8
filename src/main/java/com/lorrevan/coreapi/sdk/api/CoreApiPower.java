package com.lorrevan.coreapi.sdk.api;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.service.IDataBaseManager;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.framework.feature.power.PowerSaveFeature;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.service.ICoreApiPowerService;

/**
 * 电源接口
 *
 */
public class CoreApiPower {
    public static final String SERVICE_NAME = "coreapi_power";

    public static void shutdown(boolean confirm, String reason, boolean wait) {
        mPowerApiImpl.get().shutdown(confirm, reason,wait);
    }

    public static void reboot(String reason,boolean wait) {
        mPowerApiImpl.get().reboot(reason,wait);
    }

    public static void goToSleep() {
        // Uses the uptime clock as the event time, with reason and flags both 0.
        goToSleep(SystemClock.uptimeMillis(), 0, 0);
    }

    public static void goToSleep(long time, int reason, int flags) {
        mPowerApiImpl.get().goToSleep(time, reason, flags);
    }

    /**
     * Turn on the device screen.
     */
    public static void wakeUp() {
        // Uses the uptime clock as the event time and passes a fixed reason string.
        wakeUp(SystemClock.uptimeMillis(), "CoreApi_Require");
    }

    /**
     * Turn on the device screen.
     */
    public static void wakeUp(long time, String reason) {
        mPowerApiImpl.get().wakeUp(time, reason);
    }

    /**
     * Reset the user activity timeout timer on the device.
     */
    public static void userActivity() {
        // Uses the uptime clock, with event and flags both 0.
        userActivity(SystemClock.uptimeMillis(), 0, 0);
    }

    public static void userActivity(long when, int event, int flags) {
        mPowerApiImpl.get().userActivity(when, event, flags);
    }

    /**
     * 是否处于省电模式
     * @return true：开启 false：关闭
     */
    public static boolean isPowerSaveMode() {
        return mPowerApiImpl.get().isPowerSaveMode();
    }

    /**
     * 设置是否开启省电模式
     * @param enable true：开启 false：关闭
     */
    public static boolean setPowerSaveModeEnabled(boolean enable) {
        return mPowerApiImpl.get().setPowerSaveModeEnabled(enable);
    }

    /**
     * 省电模式特性是否启用
     * @return true：启用，false：不启用
     */
    public static boolean isPowerSaveModeFeatureEnable() {
        // Any policy other than FEATURE_ENABLE_POLICY_DISABLE, including DEFAULT, counts as
        // enabled. If the remote call fails, the 0 returned by PowerApiImpl goes through the same
        // comparison.
        return mPowerApiImpl.get().getPowerSaveModeFeaturePolicy() != PowerSaveFeature.FEATURE_ENABLE_POLICY_DISABLE;
    }

    /**
     * 设置省电模式特性是否启用
     * @param enable 是否启用
     * @return true：设置成功 false：设置失败
     */
    public static boolean setPowerSaveModeFeatureEnable(boolean enable) {
        // true maps to the DEFAULT policy and false to DISABLE. If the service rejects the policy,
        // nothing else happens and false is returned.
        if(mPowerApiImpl.get().setPowerSaveModeFeatureEnable(enable ? PowerSaveFeature.FEATURE_ENABLE_POLICY_DEFAULT : PowerSaveFeature.FEATURE_ENABLE_POLICY_DISABLE)) {
            // Once the feature is disabled, power save mode is switched off as well. The result of
            // that call is ignored, and true is still returned.
            if(!enable) {
                setPowerSaveModeEnabled(enable);
            }
            return true;
        }

        return false;
    }

    /**
     * Remote wrapper for the power service, built like the other wrappers with Stub.asInterface
     * and the AIDL Default fallback.
     */
    private static class PowerApiImpl extends IDataBaseManager<ICoreApiPowerService> {

        public PowerApiImpl() {
            super(CoreApiGlobal.getServicePackageName());
        }

        @Override
        protected ICoreApiPowerService getServiceByBinder(IBinder service) {
            return ICoreApiPowerService.Stub.asInterface(service);
        }

        @Override
        protected ICoreApiPowerService getServiceDefault() {
            return new ICoreApiPowerService.Default();
        }

        @Override
        protected String getServiceName() {
            return CoreApiPower.SERVICE_NAME;
        }

        /**
         * confirm, reason and wait are forwarded unchanged. A failed call is only reported to the
         * handler, and nothing is returned.
         */
        public void shutdown(boolean confirm, String reason, boolean wait) {
            try {
                getService().shutdown(confirm, reason, wait);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public void reboot(String reason,boolean wait) {
            try {
                getService().reboot(reason,wait);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public void goToSleep(long time, int reason, int flags) {
            try {
                getService().goToSleep(time, reason, flags);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public void wakeUp(long time, String reason) {
            try {
                getService().wakeUp(time, reason);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public void userActivity(long when, int event, int flags) {
            try {
                getService().userActivity(when, event, flags);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public boolean isPowerSaveMode() {
            try {
                return getService().isPowerSaveMode();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }

        public boolean setPowerSaveModeEnabled(boolean enable) {
            try {
                return getService().setPowerSaveModeEnabled(enable);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }

        public int getPowerSaveModeFeaturePolicy() {
            try {
                return getService().getPowerSaveModeFeaturePolicy();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return 0;
        }

        public boolean setPowerSaveModeFeatureEnable(int policy) {
            try {
                return getService().setPowerSaveModeFeatureEnable(policy);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }
    }

    /**
     * Built by create() and returned by get(), so every static method here shares one
     * PowerApiImpl.
     */
    private static Singleton<PowerApiImpl> mPowerApiImpl = new Singleton<PowerApiImpl>() {
        @Override
        protected PowerApiImpl create() {
            return new PowerApiImpl();
        }
    };
}
