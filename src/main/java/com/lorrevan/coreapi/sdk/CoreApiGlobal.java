/*
 * Holds the process-wide state that every CoreApi facade reads: the context, the package that
 * hosts the remote services, the device code and the service's installed version. init must run
 * first. It records the context, initialises IDataGlobal, reads the device code again and, outside
 * the system server, looks up the service package's versionCode. isSupport checks these values in
 * a fixed order, and the API classes read getServicePackageName when they build their service
 * bindings.
 */
package com.lorrevan.coreapi.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.lorrevan.core.os.base.IDataBuild;
import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.framework.manager.IDataCommonManager;
import com.lorrevan.core.os.framework.manager.IDataGlobalManager;
import com.lorrevan.core.os.utils.IDataUtils;

public class CoreApiGlobal {
	public static final String TAG = "CoreApiGlobal";
	/**
	 * Defaults to IDataBuild.COREAPI_PACKAGE until init replaces it.
	 */
	private static String mServicePackageName = IDataBuild.COREAPI_PACKAGE;
	private static Context mContext;
	private static Handler mBgHandler;
	/**
	 * Read once when the class loads; init reads the same property again through
	 * IDataCommonManager and keeps this value as the fallback.
	 */
	private static String mDeviceCode = SystemProperties.get("ro.idata.device.code");

	public static void init(Context context) {
		init(context, IDataBuild.COREAPI_PACKAGE);
	}

	/**
	 * Stays -1 if init has not run, runs in the system server, or finds no installed package of
	 * that name, and any of these makes isSupport report the service as missing.
	 */
	private static int mServiceVersionCode = -1;

	public static void init(Context context, String packageName) {
		mContext = context;
		IDataGlobal.init(context);
		mServicePackageName = packageName;
		mDeviceCode = IDataCommonManager.getSystemProp("ro.idata.device.code", mDeviceCode);
		if (mContext != null) {
			isSystemServer = "android".equals(mContext.getPackageName());
			// 非系统进程时读取服务端版本号
			if (!isSystemServer && !TextUtils.isEmpty(mServicePackageName)) {
				try {
					mServiceVersionCode = mContext.getPackageManager().getPackageInfo(mServicePackageName, 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void setStrictMode(boolean enable) {
		int policy = enable ? IDataGlobal.FLAG_EXCEPTION_ALL : 0;
		IDataGlobal.setExceptionHandlePolicy(android.os.Process.myPid(), policy);
		IDataGlobalManager.getInstance().setExceptionHandlePolicy(policy);
	}

	public static boolean isSupport() {
		return TextUtils.isEmpty(isSupport(true));
	}

	/**
	 * Returns an empty string when supported, otherwise the message of the first check that fails,
	 * in this order: init, device code, API level P, service version at least 300. Example: on a
	 * device with a device code and Android P but no service package, the version stays -1, so the
	 * fourth message is returned.
	 */
	public static String isSupport(boolean strictMode) {
		String ret = "";
		if (mContext == null || TextUtils.isEmpty(mServicePackageName)) {
			ret = "Not init，Please call CoreApiGlobal.init first";
		} else if (!isIDataDevice()) {
			ret = "Not idata device";
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			ret = "OS not support coreapi";
		} else if (mServiceVersionCode < 300) {
			ret = "OS not support coreapi, can not find coreapi service " + mServicePackageName;
		} else if (strictMode && mServiceVersionCode < -1) {
			ret = "SDK version 310, require service version >= " + -1 + ", Please update os";
		}
		return ret;
	}

	private static boolean isSystemServer = false;

	public static boolean isIDataDevice() {
		return !TextUtils.isEmpty(mDeviceCode);
	}

	public static String getSettingsPackageName() {
		return "com.android.settings";
	}

	public static String getCertInstallerPackageName() {
		return "com.android.certinstaller";
	}

	public static Context getContext() {
		return mContext;
	}

	public static Handler getBgHandler() {
		if (mBgHandler == null) {
			mBgHandler = IDataUtils.getBgHandler(TAG);
		}
		return mBgHandler;
	}

	public static String getDeviceCode() {
		return mDeviceCode;
	}

	public static String getServicePackageName() {
		return mServicePackageName;
	}

}
