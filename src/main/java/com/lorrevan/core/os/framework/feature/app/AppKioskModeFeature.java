/*
 * Static front end for kiosk mode. Each call fetches the client registered under FEATURE_NAME and
 * forwards to it when that client implements AppKioskModeInterface; otherwise it returns a neutral
 * default. filterResolveInfoList replaces the resolution list of a home intent with the configured
 * kiosk activity. shouldAddHomeIntentFilter tells whether a given activity is that kiosk activity.
 * Both read the enable flag and the kiosk activity through these same wrappers, and both switch
 * kiosk mode off when it is enabled but no activity is configured.
 */
package com.lorrevan.core.os.framework.feature.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.IDataLog;

import java.util.List;

public class AppKioskModeFeature {
    public static final String TAG = "AppKioskModeFeature";

    public static final String FEATURE_NAME = "FEATURE_APP_KIOSK_MODE";

    // setting flag 用于setKioskModeSetting接口配置flag
    public static final int KIOSK_MODE_FLAG_DISABLE_STATUSBAR_EXPAND = 1 << 0;
    /**
     * Setting flags take bits 0 to 3 (1, 2, 4, 8) and exit flags take bits 10 to 13 (1024 to
     * 8192), so one int can hold both groups without overlap.
     */
    public static final int KIOSK_MODE_FLAG_DISABLE_APPSWITCH = 1 << 1;
    public static final int KIOSK_MODE_FLAG_DISABLE_HOME = 1 << 2;
    public static final int KIOSK_MODE_FLAG_DISABLE_APP_START = 1 << 3; // 其它app无法启动

    // 退出方式
    public static final int KIOSK_MODE_FLAG_EXIT_CHECK_PWD = 1 << 10;
    public static final int KIOSK_MODE_FLAG_EXIT_TEMPORARIKY = 1 << 11;
    public static final int KIOSK_MODE_FLAG_EXIT_DOUBLE_BACK = 1 << 12;
    public static final int KIOSK_MODE_FLAG_EXIT_LONG_BACK = 1 << 13;

    /**
     * This is 2048 | 4096 | 8192 = 14336, covering the temporary, double-back and long-back exits;
     * KIOSK_MODE_FLAG_EXIT_CHECK_PWD (1024) is not included.
     */
    public static final int ALL_EXIT_TYPE = KIOSK_MODE_FLAG_EXIT_TEMPORARIKY | KIOSK_MODE_FLAG_EXIT_DOUBLE_BACK |
            KIOSK_MODE_FLAG_EXIT_LONG_BACK;

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * backPressed reports its outcome through these; without a kiosk feature client it calls
     * onContinue.
     */
    public interface exitCallback {
        void onSuccess();

        void onContinue();

        void onFail();
    }

    /**
     * 过滤KioskMode Activity的matchList
     *
     * @param riList 原list
     * @param intent 指定intent
     * @return 设置好prority的list
     */
    public static List<ResolveInfo> filterResolveInfoList(List<ResolveInfo> riList, Intent intent) {
        // Missing input or no package manager leaves the list as given, because the kiosk lookup
        // below needs the package manager.
        if (riList == null || intent == null
                || IDataGlobal.getContext() == null
                || IDataGlobal.getContext().getPackageManager() == null) {
            return riList;
        }

        // Only an implicit home request is redirected: CATEGORY_HOME with neither a package nor a
        // component set, so an explicit launch of a particular home app passes through unchanged.
        if (!intent.hasCategory(Intent.CATEGORY_HOME)
                || intent.getPackage() != null
                || intent.getComponent() != null) {
            return riList;
        }//非Launcher Action return

        if (!isKioskModeEnable()) {// 该Feature disable状态，不作拦截
            return riList;
        }

        // Example: with kiosk mode on, the kiosk activity installed, and a home query that
        // resolves to three launchers, the result is a one-entry list holding only the kiosk
        // activity.
        ComponentName defaultKioskModeApp = getAppKioskModeActivity();

        if (defaultKioskModeApp != null) {
            Intent i = new Intent();
            i.setComponent(defaultKioskModeApp);
            List<ResolveInfo> kioskModeRiList = IDataGlobal.getContext().getPackageManager().queryIntentActivities(i, 0);
            //启动kioskmode包没有找到直接返回
            if (kioskModeRiList == null || kioskModeRiList.size() <= 0 || kioskModeRiList.size() > 1) {
                // Exactly one match is required; none or several keep the original list.
                IDataLog.e(TAG, "filterResolveInfoList, Can not find KioskMode activity, kioskModeRiList=" + kioskModeRiList);
                return riList;
            }

            // The returned ResolveInfo itself gets priority 1000 and a filter carrying MAIN, HOME
            // and DEFAULT, so it carries the home action and categories.
            kioskModeRiList.get(0).priority = 1000;
            IntentFilter intentFilter;
            // The filter can be null in this result; when it is present it is copied, which leaves
            // the original IntentFilter object untouched.
            if (kioskModeRiList.get(0).filter != null) {
                intentFilter = new IntentFilter(kioskModeRiList.get(0).filter);
            } else {
                intentFilter = new IntentFilter();
            }
            intentFilter.addAction(Intent.ACTION_MAIN);
            intentFilter.addCategory(Intent.CATEGORY_HOME);
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            kioskModeRiList.get(0).filter = intentFilter;

            return kioskModeRiList;
        } else {
            // Enabled with no kiosk activity is handled by switching kiosk mode off; the caller
            // keeps its original list.
            IDataLog.e(TAG, "filterResolveInfoList, KioskMode activity not set, set KioskMode disable");
            setKioskModeEnable(false);
        }
        return riList;
    }

    /**
     * 判断是否为KioskMode Activity，需要添加Home IntentFilter
     */
    public static boolean shouldAddHomeIntentFilter(String packageName, String className) {
        // Example: with the kiosk activity set to pkg/cls, the pair (pkg, cls) returns true and
        // (pkg, other) returns false; a disabled feature returns false without looking up the
        // activity.
        if (isKioskModeEnable()) {
            ComponentName kioskModeActivity = getAppKioskModeActivity();
            if (kioskModeActivity != null) {
                if (kioskModeActivity.getPackageName().equals(packageName)
                        && kioskModeActivity.getClassName().equals(className)) {
                    IDataLog.d(TAG, "shouldAddHomeIntentFilter, " + packageName + "/" + className
                            + " is KioskMode activity, add homeIntentFilter");
                    return true;
                }
            } else {
                IDataLog.e(TAG, "shouldAddHomeIntentFilter, KioskMode activity not set, set KioskMode disable");
                setKioskModeEnable(false);
            }
        }
        return false;
    }

    /**
     * Without the feature, kiosk mode reads as disabled, so both helpers above pass everything
     * through.
     */
    public static boolean isKioskModeEnable() {
        IDataBaseFeature dataBaseFeature = getInstance();
        if (dataBaseFeature != null && dataBaseFeature instanceof AppKioskModeInterface) {
            return ((AppKioskModeInterface) dataBaseFeature).isKioskModeEnable();
        }
        return false;
    }

    public static void setKioskModeEnable(boolean enable) {
        IDataBaseFeature dataBaseFeature = getInstance();
        if (dataBaseFeature != null && dataBaseFeature instanceof AppKioskModeInterface) {
            ((AppKioskModeInterface) dataBaseFeature).setKioskModeEnable(enable);
        }
    }

    public static ComponentName getAppKioskModeActivity() {
        IDataBaseFeature dataBaseFeature = getInstance();
        if (dataBaseFeature != null && dataBaseFeature instanceof AppKioskModeInterface) {
            return ((AppKioskModeInterface) dataBaseFeature).getAppKioskModeActivity();
        }
        return null;
    }

    /**
     * Without the feature, a non-null callback gets onContinue.
     */
    public static void backPressed(Activity activity, exitCallback callback) {
        IDataBaseFeature dataBaseFeature = getInstance();
        if (dataBaseFeature != null && dataBaseFeature instanceof AppKioskModeInterface) {
            ((AppKioskModeInterface) dataBaseFeature).backPressed(activity, callback);
        } else {
            if (callback != null) {
                callback.onContinue();
            }
        }
    }

    public static void dispatchKeyEvent(Context context, KeyEvent event) {
        IDataBaseFeature dataBaseFeature = getInstance();
        if (dataBaseFeature != null && dataBaseFeature instanceof AppKioskModeInterface) {
            ((AppKioskModeInterface) dataBaseFeature).dispatchKeyEvent(context, event);
        }
    }

    /**
     * Without the feature, setting and clearing return false and getKioskModeSetting returns null.
     */
    public static boolean setKioskModeSetting(Bundle bundle) {
        IDataBaseFeature dataBaseFeature = getInstance();
        if (dataBaseFeature != null && dataBaseFeature instanceof AppKioskModeInterface) {
            return ((AppKioskModeInterface) dataBaseFeature).setKioskModeSetting(bundle);
        }
        return false;
    }

    public static boolean clearKioskModeSetting(Bundle bundle) {
        IDataBaseFeature dataBaseFeature = getInstance();
        if (dataBaseFeature != null && dataBaseFeature instanceof AppKioskModeInterface) {
            return ((AppKioskModeInterface) dataBaseFeature).clearKioskModeSetting(bundle);
        }
        return false;
    }

    public static Bundle getKioskModeSetting() {
        IDataBaseFeature dataBaseFeature = getInstance();
        if (dataBaseFeature != null && dataBaseFeature instanceof AppKioskModeInterface) {
            return ((AppKioskModeInterface) dataBaseFeature).getKioskModeSetting();
        }
        return null;
    }
}
