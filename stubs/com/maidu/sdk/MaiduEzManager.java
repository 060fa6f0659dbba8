/*
 * Stand-in for the Maidu vendor SDK MaiduEzManager, which no registry serves: the device's
 * "maidu_ez" system service, returned by Context.getSystemService("maidu_ez"). It keeps the
 * device's settings in memory (what a set stores, a get returns) and reports the device values a
 * test gives it: setSerialNum, setImei and setBattery (a Battery whose fields the test fills; the
 * service reads them live, a null field is not reported).
 *
 * On the device the vendor's system server registers the service under "maidu_ez". Under
 * Robolectric nothing does, so getSystemService("maidu_ez") returns null (the service-missing path)
 * until a test registers an instance on the app context with ShadowApplication.setSystemService.
 *
 * Int results: 0 is success, 1 rejects the arguments; setNTPServer returns 1 when the network is
 * not connected, 2 for a bad server address and 3 for a bad timeout.
 */
package com.maidu.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class MaiduEzManager {
    private static final int SUCCESS = 0;
    private static final int INVALID_PARAMETERS = 1;
    private static final int NTP_NETWORK_NOT_CONNECT = 1;
    private static final int NTP_URI_ERROR = 2;
    private static final int NTP_TIMES_ERROR = 3;
    /** The scanner a profile name without one belongs to. */
    private static final String DEFAULT_SCANNER = "dcs.scanner.imager";
    private static final Set<String> FUNCTIONS = Set.of("Recovery", "MobileData", "WLAN", "Bluetooth", "Camera", "Usb", "NFC");
    /** Shortcut keys sendFuncKey accepts: select all, copy, paste, cut, undo. */
    private static final int FIRST_FUNC_KEY = 1;
    private static final int LAST_FUNC_KEY = 5;

    /** The device's battery readings, as its fuel gauge would report them. */
    public static final class Battery {
        public String serialNumber;
        public String health;
        public String status;
        public Integer cycleCount;
        public Float level;
        public Float current;
        public Float voltage;
        public Float temperature;
        public Float fullCapacity;
        public Float remainCapacity;
        public Integer timeToFull;
        public Float actualCapacity;
        public Float theoreticalCapacity;
    }

    private final Context mContext;

    // Device values given by a test.
    private Battery mBattery;
    private String mSerialNum;
    private final Map<Integer, String> mImeis = new HashMap<>();

    // Settings.
    private String mAutoConfigProfile;
    private boolean mScanButtonDownNotification;
    private boolean mScanButtonUpNotification;
    private String mBootAnimation;
    private boolean mBootAnimationFree;
    private final Map<Integer, Boolean> mNavigationKeys = new HashMap<>();
    private boolean mCaptivePortalMode;
    private boolean mVirtualKeyboardHidden;
    private final Map<String, Boolean> mFunctions = new HashMap<>();
    private String mNtpServer;
    private int mNtpTimeout;
    private ComponentName mDefaultLauncher;
    private int mScanLightBrightness;
    private boolean mScreenNeverTimeout;
    private final Set<String> mPermissions = new HashSet<>();
    private boolean mStatusBarExpandDisabled;
    private boolean mNavigationBarEnabled = true;
    private Calendar mSystemDateTime;
    private int mLastFuncKey;
    private final StringBuilder mTypedText = new StringBuilder();

    public MaiduEzManager(Context context) {
        mContext = context;
    }

    // ---- Device values given by a test ----

    public synchronized void setBattery(Battery battery) {
        mBattery = battery;
    }

    public synchronized void setSerialNum(String serialNum) {
        mSerialNum = serialNum;
    }

    public synchronized void setImei(int simId, String imei) {
        mImeis.put(simId, imei);
    }

    // ---- Wedge profile auto configuration ----

    /** Names the "scanner/package" profile whose config new profiles start from. */
    public synchronized int setAutoConfigForNewProfileEx(String scanner, String packageName) {
        if (isEmpty(scanner) || isEmpty(packageName)) {
            return INVALID_PARAMETERS;
        }
        mAutoConfigProfile = scanner + "/" + packageName;
        return SUCCESS;
    }

    public int setAutoConfigForNewProfile(String packageName) {
        return setAutoConfigForNewProfileEx(DEFAULT_SCANNER, packageName);
    }

    public synchronized String getAutoConfigForNewProfile() {
        return mAutoConfigProfile;
    }

    // ---- Scan button notifications ----

    public synchronized int enableOrDisableScanButtonDownNotification(boolean enable) {
        mScanButtonDownNotification = enable;
        return SUCCESS;
    }

    public synchronized boolean isScanButtonDownNotificationEnable() {
        return mScanButtonDownNotification;
    }

    public synchronized int enableOrDisableScanButtonUpNotification(boolean enable) {
        mScanButtonUpNotification = enable;
        return SUCCESS;
    }

    public synchronized boolean isScanButtonUpNotificationEnable() {
        return mScanButtonUpNotification;
    }

    // ---- System settings ----

    /** Accepts only a readable zip archive. */
    public synchronized boolean setBootAnimation(String zipPath, boolean isFree) {
        if (isEmpty(zipPath)) {
            return false;
        }
        try (ZipFile ignored = new ZipFile(zipPath)) {
            mBootAnimation = zipPath;
            mBootAnimationFree = isFree;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized int setEnableOrDisableNavigationKey(int key, boolean enable) {
        if (key <= KeyEvent.KEYCODE_UNKNOWN || key > KeyEvent.getMaxKeyCode()) {
            return INVALID_PARAMETERS;
        }
        mNavigationKeys.put(key, enable);
        return SUCCESS;
    }

    public synchronized int setCaptivePortalMode(boolean enableFlag) {
        mCaptivePortalMode = enableFlag;
        return SUCCESS;
    }

    public synchronized int hideVirtualKeyboard(boolean isHide) {
        mVirtualKeyboardHidden = isHide;
        return SUCCESS;
    }

    /** key is one of "Recovery", "MobileData", "WLAN", "Bluetooth", "Camera", "Usb", "NFC". */
    public synchronized boolean setEnableOrDisableFunction(String key, boolean isEnable) {
        if (!FUNCTIONS.contains(key)) {
            return false;
        }
        mFunctions.put(key, isEnable);
        return true;
    }

    /** urlStr is a host name or a URI with a host; timeout must be positive. */
    public synchronized int setNTPServer(String urlStr, int timeout) {
        if (isEmpty(urlStr)) {
            return NTP_URI_ERROR;
        }
        try {
            URI uri = new URI(urlStr.contains("://") ? urlStr : "ntp://" + urlStr);
            if (uri.getHost() == null) {
                return NTP_URI_ERROR;
            }
        } catch (URISyntaxException e) {
            return NTP_URI_ERROR;
        }
        if (timeout <= 0) {
            return NTP_TIMES_ERROR;
        }
        ConnectivityManager connectivity = mContext.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return NTP_NETWORK_NOT_CONNECT;
        }
        mNtpServer = urlStr;
        mNtpTimeout = timeout;
        return SUCCESS;
    }

    /** The launcher must be an activity installed on the device. */
    public synchronized boolean changeDefaultLauncher(String packageName, String className) {
        if (isEmpty(packageName) || isEmpty(className)) {
            return false;
        }
        ComponentName launcher = new ComponentName(packageName, className);
        try {
            mContext.getPackageManager().getActivityInfo(launcher, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        mDefaultLauncher = launcher;
        return true;
    }

    public synchronized boolean setScanLightBrightness(int max) {
        if (max < 0) {
            return false;
        }
        mScanLightBrightness = max;
        return true;
    }

    public synchronized boolean setScreenNeverTimeout(boolean isNeverTimeout) {
        mScreenNeverTimeout = isNeverTimeout;
        return true;
    }

    // ---- Input ----

    public synchronized boolean sendFuncKey(int key) {
        if (key < FIRST_FUNC_KEY || key > LAST_FUNC_KEY) {
            return false;
        }
        mLastFuncKey = key;
        return true;
    }

    public synchronized boolean sendCharacter(String character, int keyCode) {
        if (isEmpty(character) || keyCode < KeyEvent.KEYCODE_UNKNOWN || keyCode > KeyEvent.getMaxKeyCode()) {
            return false;
        }
        mTypedText.append(character);
        return true;
    }

    // ---- Permissions, status and navigation bars, clock ----

    /** permissionNames is one name or several separated by commas. */
    public synchronized boolean applyPermission(String permissionNames) {
        Set<String> names = permissionNames(permissionNames);
        if (names.isEmpty()) {
            return false;
        }
        mPermissions.addAll(names);
        return true;
    }

    /** Returns false when none of the named permissions was applied. */
    public synchronized boolean removePermission(String permissionNames) {
        return mPermissions.removeAll(permissionNames(permissionNames));
    }

    public synchronized int disableStatusBarExpand(boolean disable) {
        mStatusBarExpandDisabled = disable;
        return SUCCESS;
    }

    public synchronized int enableNavigationBar(boolean enable) {
        mNavigationBarEnabled = enable;
        return SUCCESS;
    }

    /** month is zero-based, as Calendar.MONTH; out-of-range fields are rejected. */
    public synchronized int setSystemDateTime(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = new GregorianCalendar(year, month, day, hour, minute, second);
        calendar.setLenient(false);
        try {
            calendar.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return INVALID_PARAMETERS;
        }
        mSystemDateTime = calendar;
        return SUCCESS;
    }

    // ---- Device identity ----

    public synchronized String getSerialNum() {
        return mSerialNum;
    }

    /** simId is the zero-based SIM slot; null when the slot has no IMEI. */
    public synchronized String getImei(int simId) {
        return mImeis.get(simId);
    }

    // ---- Battery ----

    /** {"batteries": {...}} holding the readings the battery has; "{}" without a battery. */
    public synchronized String getBatteryInfo() {
        JSONObject info = new JSONObject();
        try {
            if (mBattery != null) {
                info.put("batteries", new JSONObject()
                        .put("batteryCycleCount", mBattery.cycleCount)
                        .put("batteryCurrent", mBattery.current)
                        .put("batteryFullCapacity", mBattery.fullCapacity)
                        .put("batteryTemperature", mBattery.temperature)
                        .put("level", mBattery.level)
                        .put("batteryVoltage", mBattery.voltage)
                        .put("health", mBattery.health)
                        .put("batteryStatus", mBattery.status));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("The battery readings are not valid numbers.", e);
        }
        return info.toString();
    }

    /** {"BatteryWorkInfo": {"current", "voltage", "temperature"}} as strings; "{}" without a battery. */
    public synchronized String getBatteryWorkInfo() {
        JSONObject info = new JSONObject();
        try {
            if (mBattery != null) {
                info.put("BatteryWorkInfo", new JSONObject()
                        .put("current", text(mBattery.current))
                        .put("voltage", text(mBattery.voltage))
                        .put("temperature", text(mBattery.temperature)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return info.toString();
    }

    public synchronized String getBatterySN() {
        return mBattery == null ? null : mBattery.serialNumber;
    }

    /** -1 when the battery reports no cycle count. */
    public synchronized int getBatteryCycleCount() {
        return mBattery == null || mBattery.cycleCount == null ? -1 : mBattery.cycleCount;
    }

    public synchronized String getBatteryRemainCapacity() {
        return mBattery == null ? null : text(mBattery.remainCapacity);
    }

    public synchronized String getBatteryNowTimeToFull() {
        return mBattery == null ? null : text(mBattery.timeToFull);
    }

    public synchronized String getBatteryHealthState() {
        return mBattery == null ? null : mBattery.health;
    }

    public synchronized String getBatteryActualCapacity() {
        return mBattery == null ? null : text(mBattery.actualCapacity);
    }

    public synchronized String getBatteryTheoreticalCapacity() {
        return mBattery == null ? null : text(mBattery.theoreticalCapacity);
    }

    private static String text(Number value) {
        return value == null ? null : String.valueOf(value);
    }

    private static Set<String> permissionNames(String permissionNames) {
        Set<String> names = new HashSet<>();
        if (permissionNames != null) {
            for (String name : permissionNames.split(",")) {
                if (!name.trim().isEmpty()) {
                    names.add(name.trim());
                }
            }
        }
        return names;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
