/*
 * Gives one object two back ends: a barcode Wedge built on a shared AidcManager, which reads and
 * writes data-intent properties of scanner profiles, and a system service looked up by name, which
 * handles scan-button notifications, navigation, launcher, time, permissions and battery queries.
 * The constructor fetches the service at once but starts the AidcManager creation asynchronously.
 * Profile methods report not-initialized until the creation callback sets mWedge and calls
 * onInitialized. Most profile operations come in pairs: Ex forms name a scanner and a package,
 * while plain forms pass a single profile name. Battery replies arrive as JSON or numeric text and
 * are parsed here.
 */
package com.honeywell.mservice;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.honeywell.aidc.AidcManager;
import com.honeywell.aidc.BarcodeReaderInfo;
import com.honeywell.aidc.diagnostics.Wedge;
import com.honeywell.mservice.bean.BatteryFGInfo;
import com.maidu.sdk.MaiduEzManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HoneywellMServiceManager {
    public static final String TAG = "HoneywellMServiceManager";

    /**
     * Scanner half of profile names that isProfileNameExists accepts; profiles under any other
     * scanner are logged there and never match.
     */
    public static final String DEFAULT_SCANNER_NAME = "dcs.scanner.imager";
    public static final String DEFAULT_PACKAGE_NAME = "DEFAULT";

    public static final int PASTE_MODE = 0;
    public static final int EMULATED_KEY_MODE = 1;

    public static final String RECOVERY = "Recovery";
    public static final String MOBILEDATA = "MobileData";
    public static final String WLAN = "WLAN";
    public static final String BLUETOOTH = "Bluetooth";
    public static final String CAMERA = "Camera";
    public static final String USB = "Usb";
    public static final String NFC = "NFC";

    public static final int SIM_ID_1 = 0;
    public static final int SIM_ID_2 = 1;

    public static final String ACTION_MSERVICE_CANCEL_SCREEN_NEVER_TIMEOUT = "com.honeywell.intent.action.CANCEL_SCREEN_NEVER_TIMEOUT";
    public static final String ACTION_MSERVICE_SET_SCREEN_NEVER_TIMEOUT = "com.honeywell.intent.action.SET_SCREEN_NEVER_TIMEOUT";
    public static final String ACTION_MSERVICE_SET_SCAN_LIGHT_BRIGHTNESS = "com.honeywell.intent.action.SET_SCAN_LIGHT_BRIGHTNESS";
    public static final String ACTION_MSERVICE_SET_DEFAULT_LAUNCHER = "com.honeywell.intent.action.SET_DEFAULT_LAUNCHER";
    public static final String ACTION_MSERVICE_SET_NTP_SERVER = "com.honeywell.intent.action.SET_NTP_SERVER";
    public static final String ACTION_MSERVICE_SET_ENABLE_FUNCTION = "com.honeywell.intent.action.SET_ENABLE_FUNCTION";
    public static final String ACTION_MSERVICE_HIDE_VIRTURAL_KEYBOARD = "com.honeywell.intent.action.HIDE_VIRTURAL_KEYBOARD";
    public static final String ACTION_MSERVICE_SET_CAPTIVE_PORTAL_MODE = "com.honeywell.intent.action.SET_CAPTIVE_PORTAL_MODE";
    public static final String ACTION_MSERVICE_DISABLE_NAVIGATIONKEY = "com.honeywell.intent.action.DISABLE_NAVIGATIONKEY";
    public static final String ACTION_MSERVICE_DISABLE_STATUS_BAR_EXPAND = "com.honeywell.intent.action.DISABLE_STATUS_BAR_EXPAND";
    public static final String ACTION_MSERVICE_ENABLE_NAVIGATION_BAR = "com.honeywell.intent.action.ENABLE_NAVIGATION_BAR";
    public static final String ACTION_MSERVICE_SET_BOOT_ANIMATION = "com.honeywell.intent.action.SET_BOOT_ANIMATION";
    public static final String ACTION_MSERVICE_SET_SYSTEM_DATE_TIME = "com.honeywell.intent.action.SET_SYSTEM_DATE_TIME";
    public static final String ACTION_FUNCTION_SHORTCUT = "com.honeywell.intent.action.SCAN_RESULT";
    public static final String ACTION_EXTRA_SCAN_BUTTON_KEYDOWN = "com.honeywell.intent.action.SCAN_BUTTON_DOWN";
    public static final String ACTION_EXTRA_SCAN_BUTTON_KEYDOWN_CONTROLLER = "com.honeywell.intent.action.SCAN_BUTTON_DOWN_CONTROLLER";
    public static final String ACTION_EXTRA_SCAN_BUTTON_KEYUP = "com.honeywell.intent.action.SCAN_BUTTON_UP";
    public static final String ACTION_EXTRA_SCAN_BUTTON_KEYUP_CONTROLLER = "com.honeywell.intent.action.SCAN_BUTTON_UP_CONTROLLER";
    public static final String ACTION_MSERVICE_SET_DATAINTENT_CONFIG = "com.honeywell.intent.action.SET_DATAINTENT_CONFIG";
    public static final String ACTION_MSERVICE_ESPECIAL_DATAINTENT_CONFIG = "com.honeywell.intent.action.ESPECIAL_DATAINTENT_CONFIG";
    public static final String ACTION_MSERVICE_SET_DATAINTENT_AUTO_CONFIG = "com.honeywell.intent.action.SET_DATAINTENT_AUTO_CONFIG";
    public static final String ACTION_MSERVICE_GET_DATAINTENT_CONFIG = "com.honeywell.intent.action.GET_DATAINTENT_CONFIG";
    public static final String ACTION_MSERVICE_GET_ALL_PROFILES = "com.honeywell.intent.action.GET_ALL_PROFILES";
    /**
     * Each DATA_INTENT_EXTRA_* value equals the text after the DPR_DATA_INTENT_ prefix of a wedge
     * property. It can therefore be passed as key_id to the result-key methods, and it matches the
     * keys of the map returned by getDataIntentAllResultKeys.
     */
    public static final String DATA_INTENT_EXTRA_TIMESTAMP_KEY = "TIMESTAMP_KEY";
    public static final String DATA_INTENT_EXTRA_CODE_ID_KEY = "CODE_ID_KEY";
    public static final String DATA_INTENT_EXTRA_DATA_KEY = "DATA_KEY";
    public static final String DATA_INTENT_EXTRA_CHARSET_KEY = "CHARSET_KEY";
    public static final String DATA_INTENT_EXTRA_AIM_ID_KEY = "AIM_ID_KEY";
    public static final String DATA_INTENT_EXTRA_DATABYTES_KEY = "DATABYTES_KEY";
    public static final String DATA_INTENT_EXTRA_VERSION_KEY = "VERSION_KEY";
    public static final String ACTION_MSERVICE_ALL_PROFILES_NAMES = "com.honeywell.intent.action.ALL_PROFILES_NAMES";
    public static final String ACTION_DCS_INIT_COMPLETED = "com.honeywell.intent.action.DCS_INIT_COMPLETED";

    public static final int FUNCTION_NONE = 0;
    public static final int FUNCTION_SHORTCUT_SELECT_ALL = 1;
    public static final int FUNCTION_SHORTCUT_COPY = 2;
    public static final int FUNCTION_SHORTCUT_PASTE = 3;
    public static final int FUNCTION_SHORTCUT_CUT = 4;
    public static final int FUNCTION_SHORTCUT_UNDO = 5;

    /**
     * Status codes from the int-returning methods: EZ_SUCCESS after a wedge write;
     * EZ_INVALID_PARAMETERS for an empty key_id or an IllegalArgumentException from a copy;
     * EZ_WEDGE_NOT_FOUND before initialization finishes; EZ_MANAGER_SERVICE_NOT_FOUND when the
     * system service is absent. Methods that forward to mMaiduEzManager otherwise return the
     * service's own codes.
     */
    public static final int EZ_SUCCESS = 0;
    public static final int EZ_INVALID_PARAMETERS = 1;
    public static final int EZ_UNINITIALIZED = -1;
    public static final int EZ_MANAGER_SERVICE_NOT_FOUND = -1000;
    public static final int EZ_WEDGE_NOT_FOUND = -1001;

    public static final int NTP_NETWORK_NOT_CONNECT = 1;
    public static final int NTP_URI_ERROR = 2;
    public static final int NTP_TIMES_ERROR = 3;

    /**
     * Name passed to Context.getSystemService in the constructor.
     */
    public static final String MAIDU_EZ_MANAGER_SERVICE = "maidu_ez";
    /**
     * Stays null when getSystemService finds nothing under that name. Every forwarding method
     * checks it and returns a fallback instead of calling through.
     */
    private MaiduEzManager mMaiduEzManager = null;
    /**
     * Null until the AidcManager creation callback runs; every profile method tests it to detect
     * that initialization is still pending.
     */
    private com.honeywell.aidc.diagnostics.Wedge mWedge = null;
    /**
     * Told once, with EZ_SUCCESS, when the wedge becomes usable.
     */
    private IHoneywellMServiceManagerCallback mCallback = null;
    private Context mContext;

    /**
     * The service lookup is synchronous, but the wedge arrives later. Callers should wait for
     * onInitialized before using profile methods, which otherwise return EZ_WEDGE_NOT_FOUND, null
     * or false.
     */
    public HoneywellMServiceManager(Context context, IHoneywellMServiceManagerCallback callback) {
        mMaiduEzManager = (MaiduEzManager) context.getSystemService(MAIDU_EZ_MANAGER_SERVICE);
        mContext = context;
        mCallback = callback;
        initDCSContent();
    }

    /**
     * Registers with the shared singleton. If an AidcManager already exists, the callback runs
     * immediately, inside the constructor; otherwise it runs when the first pending creation
     * completes.
     */
    private void initDCSContent() {
        AidcManagerSingleton.create(mContext, new AidcManager.CreatedCallback() {
            @Override
            public void onCreated(AidcManager aidcManager) {
                // mWedge is assigned only here, after the singleton has stored the manager. That
                // is why getAllScannerNames can use the mWedge check before calling
                // getAidcManager.
                mWedge = new com.honeywell.aidc.diagnostics.Wedge(aidcManager);
                mCallback.onInitialized(EZ_SUCCESS);
            }
        });
    }

    /**
     * Returns null before initialization. Otherwise it returns device names in the order
     * listBarcodeDevices gives them, which is an empty list when no readers are reported.
     */
    public List<String> getAllScannerNames() {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed.");
            return null;
        }
        final List<String> scannerNames = new ArrayList<String>();
        final AidcManager aidcManager = AidcManagerSingleton.getAidcManager();
        final List<BarcodeReaderInfo> scanners = aidcManager.listBarcodeDevices();
        for (BarcodeReaderInfo reader : scanners) {
            scannerNames.add(reader.getName());
        }
        return scannerNames;
    }

    /**
     * Writes one key into a scanner/package profile by wrapping it in a one-entry map. The wedge
     * call returns no status, so EZ_SUCCESS only means the call was made.
     */
    private int setProfileProperty(String scanner, String packageName, String key, Object obj) {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed.");
            return EZ_WEDGE_NOT_FOUND;
        }
        final Map<String, Object> properties = new HashMap<>();
        properties.put(key, obj);
        mWedge.setProfileProperties(scanner, packageName, properties);
        return EZ_SUCCESS;
    }

    /**
     * Same as the four-argument form, but uses the wedge overload that takes a single profile
     * name; the plain public setters go through here.
     */
    private int setProfileProperty(String scanner, String key, Object obj) {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed.");
            return EZ_WEDGE_NOT_FOUND;
        }
        final Map<String, Object> properties = new HashMap<>();
        properties.put(key, obj);
        mWedge.setProfileProperties(scanner, properties);
        return EZ_SUCCESS;
    }

    /**
     * Requests just one key and logs three distinct null cases: not initialized, no map from the
     * wedge, and key absent from the map. A key present with a null value also returns null, which
     * callers cannot tell apart from those cases.
     */
    private Object getProfileProperty(String scanner, String packageName, String key) {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed.");
            return null;
        }
        final Set<String> keys = new HashSet<String>();
        keys.add(key);
        final Map<String, Object> result = mWedge.getProfileProperties(scanner, packageName, keys, false);
        if (result == null) {
            Log.e(TAG, "getProfileProperty " + key + " got null.");
            return null;
        }
        if (result.containsKey(key)) {
            return result.get(key);
        }
        Log.e(TAG, "getProfileProperty " + key + " not found.");
        return null;
    }

    /**
     * Single-name counterpart of the lookup above; it backs the plain getters.
     */
    private Object getProfileProperty(String scanner, String key) {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed.");
            return null;
        }
        final Set<String> keys = new HashSet<String>();
        keys.add(key);
        final Map<String, Object> result = mWedge.getProfileProperties(scanner, keys, false);
        if (result == null) {
            Log.e(TAG, "getProfileProperty " + key + " got null.");
            return null;
        }
        if (result.containsKey(key)) {
            return result.get(key);
        }
        Log.e(TAG, "getProfileProperty " + key + " not found.");
        return null;
    }

    /**
     * Ex setters and getters address a profile by scanner and package; the matching plain forms
     * pass only one name.
     */
    public int enableDataIntentFunctionEx(final String scanner, final String packageName) {
        return setProfileProperty(scanner, packageName, "DPR_DATA_INTENT", Boolean.valueOf(true));
    }

    public int enableDataIntentFunction(final String scanner) {
        return setProfileProperty(scanner, "DPR_DATA_INTENT", Boolean.valueOf(true));
    }

    public int disableDataIntentFunctionEx(final String scanner, final String packageName) {
        return setProfileProperty(scanner, packageName, "DPR_DATA_INTENT", Boolean.valueOf(false));
    }

    public int disableDataIntentFunction(final String scanner) {
        return setProfileProperty(scanner, "DPR_DATA_INTENT", Boolean.valueOf(false));
    }

    /**
     * Any failed lookup, including one before initialization, reads as disabled.
     * Boolean.class.cast throws ClassCastException if the stored value is not a Boolean.
     */
    public boolean isDataIntentFunctionEnableEx(final String scanner, final String packageName) {
        final Object obj = getProfileProperty(scanner, packageName, "DPR_DATA_INTENT");
        if (obj != null) {
            return Boolean.class.cast(obj).booleanValue();
        }
        return false;
    }

    public boolean isDataIntentFunctionEnable(final String scanner) {
        final Object obj = getProfileProperty(scanner, "DPR_DATA_INTENT");
        if (obj != null) {
            return Boolean.class.cast(obj).booleanValue();
        }
        return false;
    }

    /**
     * Stores the action string as given; a null action goes into the map unchanged.
     */
    public int setDataIntentActionEx(final String scanner, final String packageName, final String action) {
        return setProfileProperty(scanner, packageName, "DPR_DATA_INTENT_ACTION", action);
    }

    public int setDataIntentAction(final String scanner, final String action) {
        return setProfileProperty(scanner, "DPR_DATA_INTENT_ACTION", action);
    }

    /**
     * Returns null both when the action is unset and when the lookup fails. A non-String value
     * makes the cast throw ClassCastException.
     */
    public String getDataIntentActionEx(final String scanner, final String packageName) {
        final Object obj = getProfileProperty(scanner, packageName, "DPR_DATA_INTENT_ACTION");
        if (obj != null) {
            return String.class.cast(obj);
        }
        return null;
    }

    public String getDataIntentAction(final String scanner) {
        final Object obj = getProfileProperty(scanner, "DPR_DATA_INTENT_ACTION");
        if (obj != null) {
            return String.class.cast(obj);
        }
        return null;
    }

    /**
     * Writes DPR_DATA_INTENT_CATEGORY in the same way the action setters write their key.
     */
    public int setDataIntentCategoryEx(final String scanner, final String packageName, final String category) {
        return setProfileProperty(scanner, packageName, "DPR_DATA_INTENT_CATEGORY", category);
    }

    public int setDataIntentCategory(final String scanner, final String category) {
        return setProfileProperty(scanner, "DPR_DATA_INTENT_CATEGORY", category);
    }

    public String getDataIntentCategoryEx(final String scanner, final String packageName) {
        final Object obj = getProfileProperty(scanner, packageName, "DPR_DATA_INTENT_CATEGORY");
        if (obj != null) {
            return String.class.cast(obj);
        }
        return null;
    }

    public String getDataIntentCategory(final String scanner) {
        final Object obj = getProfileProperty(scanner, "DPR_DATA_INTENT_CATEGORY");
        if (obj != null) {
            return String.class.cast(obj);
        }
        return null;
    }

    /**
     * Puts package and class names in one map, so both keys reach the profile in a single
     * setProfileProperties call. A null new_component throws NullPointerException at
     * getPackageName, but only once the wedge exists.
     */
    public int setDataIntentComponentEx(final String scanner, final String packageName, final ComponentName new_component) {
        int ret = EZ_SUCCESS;
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed. new_component = " + new_component);
            ret = EZ_WEDGE_NOT_FOUND;
        } else {
            final Map<String, Object> properties = new HashMap<>();
            properties.put("DPR_DATA_INTENT_PACKAGE_NAME", new_component.getPackageName());
            properties.put("DPR_DATA_INTENT_CLASS_NAME", new_component.getClassName());
            mWedge.setProfileProperties(scanner, packageName, properties);
        }
        return ret;
    }

    /**
     * Single-name variant. In the uninitialized branch, the log line prints the component through
     * its toString.
     */
    public int setDataIntentComponent(final String scanner, final ComponentName new_component) {
        int ret = EZ_SUCCESS;
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed. new_component = " + new_component);
            ret = EZ_WEDGE_NOT_FOUND;
        } else {
            final Map<String, Object> properties = new HashMap<>();
            properties.put("DPR_DATA_INTENT_PACKAGE_NAME", new_component.getPackageName());
            properties.put("DPR_DATA_INTENT_CLASS_NAME", new_component.getClassName());
            mWedge.setProfileProperties(scanner, properties);
        }
        return ret;
    }

    /**
     * Reads both halves together and builds a ComponentName only when both keys are present; if
     * either is missing, the result is null rather than a partial component. Example: package
     * com.example.app and class com.example.app.ScanReceiver become new
     * ComponentName("com.example.app", "com.example.app.ScanReceiver").
     */
    public ComponentName getDataIntentComponentEx(final String scanner, final String packageName) {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed. scanner_name = " + scanner + " package_name = " + packageName);
            return null;
        }
        final Set<String> keys = new HashSet<String>();
        keys.add("DPR_DATA_INTENT_PACKAGE_NAME");
        keys.add("DPR_DATA_INTENT_CLASS_NAME");
        final Map<String, Object> properties = mWedge.getProfileProperties(scanner, packageName, keys, false);
        if (properties == null) {
            Log.e(TAG, "getDataIntentComponentEx got null.");
            return null;
        }
        if (properties.containsKey("DPR_DATA_INTENT_PACKAGE_NAME") && properties.containsKey("DPR_DATA_INTENT_CLASS_NAME")) {
            final String componentPkgName = String.class.cast(properties.get("DPR_DATA_INTENT_PACKAGE_NAME"));
            final String componentClsName = String.class.cast(properties.get("DPR_DATA_INTENT_CLASS_NAME"));
            return new ComponentName(componentPkgName, componentClsName);
        }
        Log.e(TAG, "getDataIntentComponentEx properties not found.");
        return null;
    }

    /**
     * Takes one name and passes it to the single-name getProfileProperties overload, the same
     * overload that setDataIntentComponent writes through with its scanner argument.
     */
    public ComponentName getDataIntentComponent(final String packageName) {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed. package_name = " + packageName);
            return null;
        }
        final Set<String> keys = new HashSet<String>();
        keys.add("DPR_DATA_INTENT_PACKAGE_NAME");
        keys.add("DPR_DATA_INTENT_CLASS_NAME");
        final Map<String, Object> properties = mWedge.getProfileProperties(packageName, keys, false);
        if (properties == null) {
            Log.e(TAG, "getDataIntentComponent got null.");
            return null;
        }
        if (properties.containsKey("DPR_DATA_INTENT_PACKAGE_NAME") && properties.containsKey("DPR_DATA_INTENT_CLASS_NAME")) {
            final String componentPkgName = String.class.cast(properties.get("DPR_DATA_INTENT_PACKAGE_NAME"));
            final String componentClsName = String.class.cast(properties.get("DPR_DATA_INTENT_CLASS_NAME"));
            return new ComponentName(componentPkgName, componentClsName);
        }
        Log.e(TAG, "getDataIntentComponent properties not found.");
        return null;
    }

    /**
     * key_id is the suffix of the property name, so DATA_KEY is stored under
     * DPR_DATA_INTENT_DATA_KEY. A null or empty suffix is rejected before any wedge access, so it
     * returns EZ_INVALID_PARAMETERS even before initialization.
     */
    public int setDataIntentResultKeyEx(final String scanner, final String packageName, final String key_id, final String new_value) {
        if (key_id == null || key_id.equals("")) {
            return EZ_INVALID_PARAMETERS;
        }
        return setProfileProperty(scanner, packageName, String.format("DPR_DATA_INTENT_%s", key_id), new_value);
    }

    /**
     * Same key building as the Ex form, written through the single-name overload.
     */
    public int setDataIntentResultKey(final String scanner, final String key_id, final String new_value) {
        if (key_id == null || key_id.equals("")) {
            return EZ_INVALID_PARAMETERS;
        }
        return setProfileProperty(scanner, String.format("DPR_DATA_INTENT_%s", key_id), new_value);
    }

    /**
     * An invalid key_id is logged and yields null, the same value as an unset key.
     */
    public String getDataIntentResultKeyEx(final String scanner, final String packageName, final String key_id) {
        if (key_id == null || key_id.equals("")) {
            Log.e(TAG, "getDataIntentResultKeyEx key_id : " + key_id + " is invalid");
            return null;
        }
        final Object obj = getProfileProperty(scanner, packageName, String.format("DPR_DATA_INTENT_%s", key_id));
        if (obj != null) {
            return String.class.cast(obj);
        }
        return null;
    }

    /**
     * For key_id VERSION_KEY this reads DPR_DATA_INTENT_VERSION_KEY from the single named profile;
     * an empty key_id returns null without touching the wedge.
     */
    public String getDataIntentResultKey(final String scanner, final String key_id) {
        if (key_id == null || key_id.equals("")) {
            Log.e(TAG, "getDataIntentResultKeyEx key_id : " + key_id + " is invalid");
            return null;
        }
        final Object obj = getProfileProperty(scanner, String.format("DPR_DATA_INTENT_%s", key_id));
        if (obj != null) {
            return String.class.cast(obj);
        }
        return null;
    }

    /**
     * Fetches all seven result-key properties in one call and returns all of them or nothing.
     */
    public Map<String, String> getDataIntentAllResultKeysEx(final String scanner, final String packageName) {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed. scanner_name = " + scanner + " package_name = " + packageName);
            return null;
        }
        final Set<String> keys = new HashSet<String>();
        keys.add("DPR_DATA_INTENT_DATA_KEY");
        keys.add("DPR_DATA_INTENT_VERSION_KEY");
        keys.add("DPR_DATA_INTENT_CHARSET_KEY");
        keys.add("DPR_DATA_INTENT_CODE_ID_KEY");
        keys.add("DPR_DATA_INTENT_AIM_ID_KEY");
        keys.add("DPR_DATA_INTENT_TIMESTAMP_KEY");
        keys.add("DPR_DATA_INTENT_DATABYTES_KEY");
        final Map<String, Object> properties = mWedge.getProfileProperties(scanner, packageName, keys, false);
        if (properties == null) {
            Log.e(TAG, "getDataIntentComponentEx got null.");
            return null;
        }

        // The size comparison is the completeness check: with seven keys requested, a map of six
        // entries is treated as lost data and the whole result becomes null.
        if (properties.size() != keys.size()) {
            Log.e(TAG, "getDataIntentAllResultKeysEx: properties may be lost.");
            return null;
        }
        // Values are cast to String; a key present with a null value maps to null in the result.
        final Map<String, String> results = new HashMap<String, String>();
        for (final String key : keys) {
            // strip the "DPR_DATA_INTENT_" prefix
            final String short_key = key.substring(16);
            // 16 is the length of that prefix, so DPR_DATA_INTENT_TIMESTAMP_KEY becomes
            // TIMESTAMP_KEY, the value of DATA_INTENT_EXTRA_TIMESTAMP_KEY.
            results.put(short_key, (String) properties.get(key));
        }

        return results;
    }

    /**
     * Single-name version of the method above, with the same all-or-nothing rule on missing keys.
     */
    public Map<String, String> getDataIntentAllResultKeys(final String packageName) {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed. package_name = " + packageName);
            return null;
        }
        final Set<String> keys = new HashSet<String>();
        keys.add("DPR_DATA_INTENT_DATA_KEY");
        keys.add("DPR_DATA_INTENT_VERSION_KEY");
        keys.add("DPR_DATA_INTENT_CHARSET_KEY");
        keys.add("DPR_DATA_INTENT_CODE_ID_KEY");
        keys.add("DPR_DATA_INTENT_AIM_ID_KEY");
        keys.add("DPR_DATA_INTENT_TIMESTAMP_KEY");
        keys.add("DPR_DATA_INTENT_DATABYTES_KEY");
        final Map<String, Object> properties = mWedge.getProfileProperties(packageName, keys, false);
        if (properties == null) {
            Log.e(TAG, "getDataIntentComponentEx got null.");
            return null;
        }

        if (properties.size() != keys.size()) {
            Log.e(TAG, "getDataIntentAllResultKeysEx: properties may be lost.");
            return null;
        }
        final Map<String, String> results = new HashMap<String, String>();
        for (final String key : keys) {
            // strip the "DPR_DATA_INTENT_" prefix
            final String short_key = key.substring(16);
            results.put(short_key, (String) properties.get(key));
        }

        return results;
    }

    /**
     * Returns the wedge's list as is. The two existence checks below expect its entries in
     * scanner/package form.
     */
    public List<String> getProfileNames() {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed.");
            return null;
        } else {
            return mWedge.getProfileList();
        }
    }

    /**
     * Matches only profiles of the default scanner. Each entry is split at its first slash:
     * dcs.scanner.imager/com.example.app gives scanner dcs.scanner.imager and package
     * com.example.app, which returns true for packageName com.example.app. Entries with no slash
     * are logged and skipped.
     */
    public boolean isProfileNameExists(final String packageName) {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed.");
            return false;
        }

        final List<String> profiles = mWedge.getProfileList();
        for (String profile : profiles) {
            // indexOf finds the first slash, so any later slash stays in the package part.
            final int offset = profile.indexOf('/');
            if (offset == -1) {
                Log.e(TAG, "found an unexpected profile :" + profile);
                continue;
            }

            final String check_scanner = profile.substring(0, offset);
            final String check_package = profile.substring(offset + 1);

            Log.i(TAG, "test check_scanner = " + check_scanner + " check_package = " + check_package);
            if (check_scanner.equals(DEFAULT_SCANNER_NAME) && check_package.equals(packageName)) {
                return true;
            }

            // Profiles for other scanners never match here; each one only adds a warning. A
            // package configured solely under another scanner therefore returns false.
            if (!check_scanner.equals(DEFAULT_SCANNER_NAME)) {
                Log.w(TAG, "there are more than one scanner, please check your package name.");
            }
        }
        return false;
    }

    /**
     * Compares each whole entry against scanner + "/" + packageName, so both parts must match
     * exactly. Unlike the method above, it accepts any scanner name.
     */
    public boolean isProfileNameExistsEx(final String scanner, final String packageName) {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed.");
            return false;
        }
        final List<String> profiles = mWedge.getProfileList();
        for (String profile : profiles) {
            final int offset = profile.indexOf('/');
            // Entries without a slash could never equal the built name, which always contains one;
            // skipping them only adds the log line.
            if (offset == -1) {
                Log.e(TAG, "found an unexpected profile :" + profile);
                continue;
            }
            final String strSrc = scanner + "/" + packageName;
            if (profile.equals(strSrc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The argument order differs from the wedge call: this method takes from-scanner,
     * from-package, to-scanner, to-package, but passes scanner_from, scanner_to, packageName_from,
     * packageName_to. An IllegalArgumentException from the wedge becomes EZ_INVALID_PARAMETERS;
     * other exceptions propagate.
     */
    public int copyDataIntentConfigEx(final String scanner_from, final String packageName_from, final String scanner_to, final String packageName_to) {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed.");
            return EZ_WEDGE_NOT_FOUND;
        }
        try {
            mWedge.copyDataIntentConfig(scanner_from, scanner_to, packageName_from, packageName_to);
        } catch (IllegalArgumentException illegalEx) {
            return EZ_INVALID_PARAMETERS;
        }
        return EZ_SUCCESS;
    }

    /**
     * Two-name form, copying between named profiles, with the same exception mapping.
     */
    public int copyDataIntentConfig(final String packageName_from, final String packageName_to) {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed.");
            return EZ_WEDGE_NOT_FOUND;
        }
        try {
            mWedge.copyDataIntentConfig(packageName_from, packageName_to);
        } catch (IllegalArgumentException illegalEx) {
            return EZ_INVALID_PARAMETERS;
        }
        return EZ_SUCCESS;
    }

    /**
     * Delegates to the wedge's setAllDataIntentConfigSameAs with the source profile. Rejection by
     * IllegalArgumentException maps to EZ_INVALID_PARAMETERS.
     */
    public int setAllDataIntentConfigSameAsEx(final String scanner_src, final String packageName_src) {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed.");
            return EZ_WEDGE_NOT_FOUND;
        }
        try {
            mWedge.setAllDataIntentConfigSameAs(scanner_src, packageName_src);
        } catch (IllegalArgumentException illegalEx) {
            return EZ_INVALID_PARAMETERS;
        }
        return EZ_SUCCESS;
    }

    public int setAllDataIntentConfigSameAs(final String packageName_src) {
        if (mWedge == null) {
            Log.e(TAG, "initialization has not been completed.");
            return EZ_WEDGE_NOT_FOUND;
        }
        try {
            mWedge.setAllDataIntentConfigSameAs(packageName_src);
        } catch (IllegalArgumentException illegalEx) {
            return EZ_INVALID_PARAMETERS;
        }
        return EZ_SUCCESS;
    }

    /**
     * From here on, methods forward to the system service and return its result unchanged. The
     * only added logic is the null check, which falls back to EZ_MANAGER_SERVICE_NOT_FOUND, null
     * or false depending on the return type.
     */
    public int setAutoConfigForNewProfileEx(final String scanner, final String packageName) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setAutoConfigForNewProfileEx can not be invoked because manger is null");
            return EZ_MANAGER_SERVICE_NOT_FOUND;
        }
        return mMaiduEzManager.setAutoConfigForNewProfileEx(scanner, packageName);
    }

    public int setAutoConfigForNewProfile(final String packageName) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setAutoConfigForNewProfile can not be invoked because manger is null");
            return EZ_MANAGER_SERVICE_NOT_FOUND;
        }
        return mMaiduEzManager.setAutoConfigForNewProfile(packageName);
    }

    /**
     * A null result means either that the service is absent or that the service itself returned
     * null.
     */
    public String getAutoConfigForNewProfile() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "getAutoConfigForNewProfile can not be invoked because manger is null");
            return null;
        }
        return mMaiduEzManager.getAutoConfigForNewProfile();
    }

    /**
     * Enabling and disabling share one service call and differ only in the boolean passed.
     */
    public int enableScanButtonDownNotification() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "enableScanButtonDownNotification can not be invoked because manger is null");
            return EZ_MANAGER_SERVICE_NOT_FOUND;
        }
        return mMaiduEzManager.enableOrDisableScanButtonDownNotification(true);
    }

    public int disableScanButtonDownNotification() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "disableScanButtonDownNotification can not be invoked because manger is null");
            return EZ_MANAGER_SERVICE_NOT_FOUND;
        }
        return mMaiduEzManager.enableOrDisableScanButtonDownNotification(false);
    }

    /**
     * A missing service reads as disabled.
     */
    public boolean isScanButtonDownNotificationEnable() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "isScanButtonDownNotificationEnable can not be invoked because manger is null");
            return false;
        }
        return mMaiduEzManager.isScanButtonDownNotificationEnable();
    }

    public int enableScanButtonUpNotification() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "enableScanButtonUpNotification can not be invoked because manger is null");
            return EZ_MANAGER_SERVICE_NOT_FOUND;
        }
        return mMaiduEzManager.enableOrDisableScanButtonUpNotification(true);
    }

    public int disableScanButtonUpNotification() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "disableScanButtonUpNotification can not be invoked because manger is null");
            return EZ_MANAGER_SERVICE_NOT_FOUND;
        }
        return mMaiduEzManager.enableOrDisableScanButtonUpNotification(false);
    }

    public boolean isScanButtonUpNotificationEnable() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "isScanButtonUpNotificationEnable can not be invoked because manger is null");
            return false;
        }
        return mMaiduEzManager.isScanButtonUpNotificationEnable();
    }

    /**
     * zipPath and isFree are passed through without checks here.
     */
    public boolean setBootAnimation(String zipPath, boolean isFree) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setBootAnimation can not be invoked because manger is null");
            return false;
        }
        return mMaiduEzManager.setBootAnimation(zipPath, isFree);
    }

    public int setEnableOrDisableNavigationKey(int key, boolean enable) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setEnableOrDisableNavigationKey can not be invoked because manger is null");
            return EZ_MANAGER_SERVICE_NOT_FOUND;
        }
        return mMaiduEzManager.setEnableOrDisableNavigationKey(key, enable);
    }

    public String getSerialNum() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "getSerialNum can not be invoked because manger is null");
            return null;
        }
        return mMaiduEzManager.getSerialNum();
    }

    public int setCaptivePortalMode(boolean enableFlag) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setCaptivePortalMode can not be invoked because manger is null");
            return EZ_MANAGER_SERVICE_NOT_FOUND;
        }
        return mMaiduEzManager.setCaptivePortalMode(enableFlag);
    }

    public int hideVirtualKeyboard(boolean isHide) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "hideVirtualKeyboard can not be invoked because manger is null");
            return EZ_MANAGER_SERVICE_NOT_FOUND;
        }
        return mMaiduEzManager.hideVirtualKeyboard(isHide);
    }

    /**
     * Returns false both when the service is absent and when the service reports false, so callers
     * cannot tell the two cases apart.
     */
    public boolean setEnableOrDisableFunction(String key, boolean isEnable) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setEnableOrDisableFunction can not be invoked because manger is null");
            return false;
        }
        return mMaiduEzManager.setEnableOrDisableFunction(key, isEnable);
    }

    /**
     * urlStr and timeout are forwarded unchanged; no unit conversion or validation happens here.
     */
    public int setNTPServer(String urlStr, int timeout) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setNTPServer can not be invoked because manger is null");
            return EZ_MANAGER_SERVICE_NOT_FOUND;
        }
        return mMaiduEzManager.setNTPServer(urlStr, timeout);
    }

    public boolean changeDefaultLauncher(String packageName, String className) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "changeDefaultLauncher can not be invoked because manger is null");
            return false;
        }
        return mMaiduEzManager.changeDefaultLauncher(packageName, className);
    }

    /**
     * The value is forwarded without a range check.
     */
    public boolean setScanLightBrightness(int max) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setScanLightBrightness can not be invoked because manger is null");
            return false;
        }
        return mMaiduEzManager.setScanLightBrightness(max);
    }

    public boolean setScreenNeverTimeout(boolean isNeverTimeout) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setScreenNeverTimeout can not be invoked because manger is null");
            return false;
        }
        return mMaiduEzManager.setScreenNeverTimeout(isNeverTimeout);
    }

    public boolean sendFuncKey(int key) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "sendFuncKey can not be invoked because manger is null");
            return false;
        }
        return mMaiduEzManager.sendFuncKey(key);
    }


    /**
     * Character and key code are forwarded together, with no validation of either here.
     */
    public boolean sendCharacter(String character, int keyCode) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "sendCharacter can not be invoked because manger is null");
            return false;
        }
        return mMaiduEzManager.sendCharacter(character, keyCode);

    }

    /**
     * Parses the service's JSON reply. All eight fields must be present under a batteries object:
     * a missing key makes a get call throw JSONException, and the whole result becomes null rather
     * than a partly filled bean.
     */
    public BatteryBean getBatteryInfo() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "getBatteryInfo can not be invoked because manger is null");
            return null;
        }
        String result = mMaiduEzManager.getBatteryInfo();
        BatteryBean bean = new BatteryBean();
        try {
            JSONObject obj = new JSONObject(result);
            // Expected shape is {"batteries": {"level": 85, "health": ..., ...}}. Numbers are read
            // as doubles and narrowed to float, so a level of 85 becomes 85.0f.
            JSONObject batteries = obj.getJSONObject("batteries");
            bean.batteryCycleCount = (float) batteries.getDouble("batteryCycleCount");
            bean.batteryCurrent = (float) batteries.getDouble("batteryCurrent");
            bean.batteryFullCapacity = (float) batteries.getDouble("batteryFullCapacity");
            bean.batteryTemperature = (float) batteries.getDouble("batteryTemperature");
            bean.level = (float) batteries.getDouble("level");
            bean.batteryVoltage = (float) batteries.getDouble("batteryVoltage");
            bean.health = batteries.getString("health");
            bean.batteryStatus = batteries.getString("batteryStatus");
        } catch (JSONException e) {
            return null;
        }
        return bean;
    }

    /**
     * Plain holder for getBatteryInfo. Numeric fields start at 0.0 and strings at null, but
     * getBatteryInfo returns null on any parse error, so callers never see those defaults.
     */
    class BatteryBean {
        public String health;
        public String batteryStatus;
        public Float batteryCurrent = 0.0f;
        public Float batteryTemperature = 0.0f;
        public Float batteryCycleCount = 0.0f;
        public Float batteryFullCapacity = 0.0f;
        public Float batteryVoltage = 0.0f;
        public Float level = 0.0f;
    }

    public boolean applyPermission(String permissionNames) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "applyPermission can not be invoked because manger is null");
            return false;
        }
        return mMaiduEzManager.applyPermission(permissionNames);
    }

    public boolean removePermission(String permissionNames) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "removePermission can not be invoked because manger is null");
            return false;
        }
        return mMaiduEzManager.removePermission(permissionNames);
    }

    /**
     * simId is forwarded unchanged; SIM_ID_1 and SIM_ID_2 are 0 and 1.
     */
    public String getImei(int simId) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "sendCharacter can not be invoked because manger is null");
            return null;
        }
        return mMaiduEzManager.getImei(simId);
    }

    /**
     * The flag is forwarded to the service without inversion.
     */
    public int disableStatusBarExpand(boolean isExpand) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "disableStatusBarExpand can not be invoked because manger is null");
            return EZ_MANAGER_SERVICE_NOT_FOUND;
        }
        return mMaiduEzManager.disableStatusBarExpand(isExpand);
    }

    public int enableNavigationBar(boolean isHide) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "enableNavigationBar can not be invoked because manger is null");
            return EZ_MANAGER_SERVICE_NOT_FOUND;
        }
        return mMaiduEzManager.enableNavigationBar(isHide);
    }

    /**
     * Breaks the Calendar into fields in the calendar's own time zone. MONTH is zero-based and
     * passed as is, so a calendar in March sends 2. HOUR_OF_DAY is 24-hour, so 2 pm sends 14.
     * Milliseconds are dropped.
     */
    public int setSystemDateTime(Calendar calendar) {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setSystemDateTime can not be invoked because manger is null");
            return EZ_MANAGER_SERVICE_NOT_FOUND;
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        return mMaiduEzManager.setSystemDateTime(year, month, day, hour, minute, second);
    }

    public String getBatterySN() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setSystemDateTime can not be invoked because manger is null");
            return null;
        }
        return mMaiduEzManager.getBatterySN();

    }

    /**
     * Without the service, this returns EZ_MANAGER_SERVICE_NOT_FOUND, -1000, through the same int
     * used for the count.
     */
    public int getBatteryCycleCount() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setSystemDateTime can not be invoked because manger is null");
            return EZ_MANAGER_SERVICE_NOT_FOUND;
        }
        return mMaiduEzManager.getBatteryCycleCount();

    }

    /**
     * Expects {"BatteryWorkInfo": {...}}; a reply without that object, or unparsable JSON, yields
     * null. Inside it, current, voltage and temperature are each optional and default to 0.0.
     * Values are parsed from strings, so "3.85" becomes 3.85f, and non-numeric text throws
     * NumberFormatException, which is not caught here.
     */
    public BatteryFGInfo getBatteryWorkInfo() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setSystemDateTime can not be invoked because manger is null");
            return null;
        }
        String res = mMaiduEzManager.getBatteryWorkInfo();
        try {
            JSONObject batteryJson = new JSONObject(res);
            if (batteryJson.has("BatteryWorkInfo")) {
                JSONObject batteryWorkInfoJson = batteryJson.getJSONObject("BatteryWorkInfo");
                Float current = 0.0f;
                Float voltage = 0.0f;
                Float temperature = 0.0f;
                if (batteryWorkInfoJson.has("current")) {
                    current = Float.valueOf(batteryWorkInfoJson.getString("current"));
                }
                if (batteryWorkInfoJson.has("voltage")) {
                    voltage = Float.valueOf(batteryWorkInfoJson.getString("voltage"));
                }
                if (batteryWorkInfoJson.has("temperature")) {
                    temperature = Float.valueOf(batteryWorkInfoJson.getString("temperature"));
                }
                // Uses the three-value BatteryFGInfo constructor; getBatteryCapacity uses the
                // two-value one.
                return new BatteryFGInfo(current, voltage, temperature);
            }
        } catch (JSONException e) {
            Log.e(TAG, "fail" + e);
        }
        return null;
    }

    /**
     * The service's text is parsed with Float.valueOf, so non-numeric text throws
     * NumberFormatException. 0 is the fallback when there is no service.
     */
    public float getBatteryRemainCapacity() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setSystemDateTime can not be invoked because manger is null");
            return 0f;
        }
        return Float.valueOf(mMaiduEzManager.getBatteryRemainCapacity());

    }

    /**
     * Integer.valueOf parses the service's text: "90" gives 90, while "90.5" throws
     * NumberFormatException. Without the service the result is -1000.
     */
    public int getBatteryNowTimeToFull() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setSystemDateTime can not be invoked because manger is null");
            return EZ_MANAGER_SERVICE_NOT_FOUND;
        }
        return Integer.valueOf(mMaiduEzManager.getBatteryNowTimeToFull());

    }

    public String getBatteryHealthState() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setSystemDateTime can not be invoked because manger is null");
            return null;
        }
        return mMaiduEzManager.getBatteryHealthState();

    }

    /**
     * Combines two service strings into one BatteryFGInfo, actual capacity first. Both must parse
     * as floats: parseFloat throws NullPointerException on null and NumberFormatException on other
     * bad text.
     */
    public BatteryFGInfo getBatteryCapacity() {
        if (mMaiduEzManager == null) {
            Log.e(TAG, "setSystemDateTime can not be invoked because manger is null");
            return null;

        }
        String actualCapacity = mMaiduEzManager.getBatteryActualCapacity();
        String theoreticalCapacity = mMaiduEzManager.getBatteryTheoreticalCapacity();
        Float actualCap = Float.parseFloat(actualCapacity);
        Float theoreticalCap = Float.parseFloat(theoreticalCapacity);
        return new BatteryFGInfo(actualCap, theoreticalCap);
    }

    /**
     * Static holder, so every manager instance shares one AidcManager. create counts callers in
     * mRef and queues their callbacks while the first creation is in flight; close counts down and
     * releases the manager when the count reaches zero.
     */
    private static class AidcManagerSingleton {
        /**
         * Incremented once per create call, including calls that only queue.
         */
        private static int mRef = 0;
        private static AidcManager mAidcManager = null;
        /**
         * Callbacks waiting for the first creation; the list is non-empty while a creation is
         * pending.
         */
        private static final List<AidcManager.CreatedCallback> mPending = new ArrayList<AidcManager.CreatedCallback>();

        public static void create(Context context, final AidcManager.CreatedCallback callback) {
            mRef++;
            // Already created, so the callback is answered at once, synchronously.
            if (mAidcManager != null) {
                callback.onCreated(mAidcManager);
            } else {
                mPending.add(callback);
                // Only the first queued caller starts a creation. Later callers, such as a second
                // manager built before the first callback arrives, return here and are served by
                // that same callback.
                if (mPending.size() > 1) {
                    return;
                }
                AidcManager.create(context, new AidcManager.CreatedCallback() {
                    @Override
                    public void onCreated(AidcManager aidcManager) {
                        // The manager is stored before any waiter runs, so a waiter that calls
                        // getAidcManager or create sees it.
                        mAidcManager = aidcManager;
                        // Copying and clearing before invoking means the waiters are called from a
                        // snapshot, and mPending is already empty for any create call they make.
                        final List<AidcManager.CreatedCallback> waiting = new ArrayList<AidcManager.CreatedCallback>(mPending);
                        mPending.clear();
                        for (AidcManager.CreatedCallback waiter : waiting) {
                            waiter.onCreated(mAidcManager);
                        }
                    }
                });
            }
        }

        /**
         * The count never goes below zero; extra calls are ignored. At zero the manager is closed
         * and cleared, so the next create starts a fresh AidcManager.create.
         */
        public static void close() {
            if (mRef > 0) {
                mRef--;
                if (mRef == 0) {
                    if (mAidcManager != null) {
                        mAidcManager.close();
                        mAidcManager = null;
                    }
                }
            }
        }

        /**
         * Null before the first creation finishes and after the last close.
         */
        public static AidcManager getAidcManager() {
            return mAidcManager;
        }
    }
}
