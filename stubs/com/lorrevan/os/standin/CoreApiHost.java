// Stand-in for the device OS that hosts the CoreApi management services (the CoreApi services in
// the system server and the coreapi_settings_* services in the Settings app). Each service is a
// binder Stub over one in-memory state map of the device: what a set call stores, a get call
// returns; lists, bundles and content values come back as they were given. What the device itself
// reports (recent tasks, traffic buckets, battery statistics, display densities, ROM data, device
// info) is given to it through put(service, key, value); a service whose "down" key is true fails
// its calls as a dead binder. There is one device per process, so the state is static; reset()
// brings it back to a fresh device.
package com.lorrevan.os.standin;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.provider.Settings;

import com.lorrevan.core.os.base.IResultCallback;
import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.base.request.server.Request;
import com.lorrevan.core.os.base.request.server.RequestService;
import com.lorrevan.core.os.base.service.IDataBaseService;
import com.lorrevan.core.os.framework.feature.net.IDataBucket;
import com.lorrevan.core.os.framework.feature.sim.SimFeature;
import com.lorrevan.core.os.framework.feature.system.SettingsPreferenceFeature;
import com.lorrevan.core.os.framework.feature.system.SettingsPreferenceInterface;
import com.lorrevan.core.os.framework.service.IDataServiceExt;
import com.lorrevan.core.os.utils.IDataUtils;
import com.lorrevan.core.os.utils.ShellCmdExecer;
import com.lorrevan.coreapi.service.*;
import com.lorrevan.coreapi.settings.ICoreApiAppBatteryOptimizationService;
import com.lorrevan.coreapi.settings.ICoreApiDataUsageService;
import com.lorrevan.coreapi.settings.ICoreApiDisplayDensityService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CoreApiHost {
    public static final String APP = "coreapi_app", APP2 = "coreapi_app2", APN = "coreapi_apn",
            WIFI = "coreapi_wifi", BLUETOOTH = "coreapi_bluetooth", GPS = "coreapi_gps", NFC = "coreapi_nfc",
            SIM = "coreapi_sim", NET = "coreapi_net", NETWORK_STATS = "coreapi_network_stats",
            POWER = "coreapi_power", RECOVERY = "coreapi_recovery", RECOVERY2 = "coreapi_recovery2",
            SYSTEM = "coreapi_system", SHELL = "coreapi_shell_cmd", COMMON = "coreapi_common",
            BATTERY_OPTIMIZATION = "coreapi_settings_app_battery_optimization",
            DATA_USAGE = "coreapi_settings_data_usage", DISPLAY_DENSITY = "coreapi_settings_display_density",
            BATTERY_USAGE = "coreapi_settings_battery_usage";

    private static final Map<String, Map<String, Object>> STATES = new HashMap<>();
    private static Context sContext;

    /** The device's state map behind one service. */
    public static synchronized Map<String, Object> state(String service) {
        Map<String, Object> state = STATES.get(service);
        if (state == null) {
            state = new HashMap<>();
            STATES.put(service, state);
        }
        return state;
    }

    public static void put(String service, String key, Object value) {
        synchronized (CoreApiHost.class) {
            state(service).put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String service, String key, T def) {
        synchronized (CoreApiHost.class) {
            Map<String, Object> state = state(service);
            return state.containsKey(key) ? (T) state.get(key) : def;
        }
    }

    public static synchronized void reset() {
        STATES.clear();
    }

    private static boolean set(String service, String key, Object value) {
        put(service, key, value);
        return true;
    }

    private static ArrayList<String> list(String service, String key) {
        return new ArrayList<>(CoreApiHost.<List<String>>get(service, key, new ArrayList<String>()));
    }

    private static void setList(String service, String key, List<String> items, boolean cover) {
        ArrayList<String> list = cover ? new ArrayList<String>() : list(service, key);
        if (items != null) {
            for (String item : items) {
                if (!list.contains(item)) list.add(item);
            }
        }
        put(service, key, list);
    }

    private static void removeList(String service, String key, List<String> items) {
        ArrayList<String> list = list(service, key);
        if (items != null) list.removeAll(items);
        put(service, key, list);
    }

    private static void result(IBinder callback, Bundle result) {
        if (callback == null) return;
        try {
            IResultCallback.Stub.asInterface(callback).onResult(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static Bundle bundle(boolean success, String msg, String packageName) {
        Bundle b = new Bundle();
        b.putBoolean("success", success);
        b.putString("msg", msg);
        b.putString("packageName", packageName);
        return b;
    }

    /** The services the given host (the system server or an app) holds. */
    public static synchronized List<IDataBaseService> getServices(Context context, String packageName) {
        sContext = context;
        List<IDataBaseService> services = new ArrayList<>();
        if (IDataServiceExt.SETTINGS_SERVICE.equals(packageName)) {
            add(services, context, BATTERY_OPTIMIZATION, BATTERY_OPTIMIZATION_SERVICE);
            add(services, context, DATA_USAGE, DATA_USAGE_SERVICE);
            add(services, context, DISPLAY_DENSITY, DISPLAY_DENSITY_SERVICE);
            add(services, context, BATTERY_USAGE, BATTERY_USAGE_SERVICE);
        } else if (IDataServiceExt.SYSTEM_SERVER.equals(packageName) || IDataServiceExt.COREAPI_SERVICE.equals(packageName)) {
            add(services, context, APP, APP_SERVICE);
            add(services, context, APP2, APP2_SERVICE);
            add(services, context, APN, APN_SERVICE);
            add(services, context, WIFI, WIFI_SERVICE);
            add(services, context, BLUETOOTH, BLUETOOTH_SERVICE);
            add(services, context, GPS, GPS_SERVICE);
            add(services, context, NFC, NFC_SERVICE);
            add(services, context, SIM, SIM_SERVICE);
            add(services, context, NET, NET_SERVICE);
            add(services, context, NETWORK_STATS, NETWORK_STATS_SERVICE);
            add(services, context, POWER, POWER_SERVICE);
            add(services, context, RECOVERY, RECOVERY_SERVICE);
            add(services, context, RECOVERY2, RECOVERY2_SERVICE);
            add(services, context, SYSTEM, SYSTEM_SERVICE);
            add(services, context, COMMON, COMMON_SERVICE);
            add(services, context, SHELL, shellService(context));
        }
        return services;
    }

    private static void add(List<IDataBaseService> services, Context context, final String name, final Binder stub) {
        services.add(new IDataBaseService(context) {
            private final Binder mRemote = new Binder() {
                // In the same process the caller talks to the Stub itself; while the service is
                // "down" it gets a proxy whose calls fail with DeadObjectException.
                @Override
                public IInterface queryLocalInterface(String descriptor) {
                    return get(name, "down", false) ? null : stub.queryLocalInterface(descriptor);
                }

                @Override
                protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                    if (get(name, "down", false)) throw new DeadObjectException(name + " is down");
                    return stub.transact(code, data, reply, flags);
                }
            };

            @Override
            protected String getServiceName() {
                return name;
            }

            @Override
            protected IBinder onCreateService() {
                return mRemote;
            }
        });
    }

    private static final ICoreApiAppService.Stub APP_SERVICE = new ICoreApiAppService.Stub() {
        public ComponentName getLauncher() { return get(APP, "launcher", null); }
        public void setLauncher(Bundle data) {
            ComponentName cn = data.getParcelable("componentName");
            if (cn != null) put(APP, "launcher", cn);
            Bundle b = bundle(cn != null, cn != null ? null : "no launcher component", null);
            b.putParcelable("componentName", cn);
            result(data.getBinder("callback"), b);
        }
        public List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags) {
            List<ActivityManager.RecentTaskInfo> tasks = get(APP, "recent_tasks", new ArrayList<ActivityManager.RecentTaskInfo>());
            return new ArrayList<>(tasks.subList(0, Math.min(maxNum, tasks.size())));
        }
        public void removeRecentTask(int taskId) {
            List<ActivityManager.RecentTaskInfo> tasks = new ArrayList<>(get(APP, "recent_tasks", new ArrayList<ActivityManager.RecentTaskInfo>()));
            for (ActivityManager.RecentTaskInfo task : new ArrayList<>(tasks)) if (task.taskId == taskId) tasks.remove(task);
            put(APP, "recent_tasks", tasks);
        }
        public void forceStopPackage(String packageName) { setList(APP, "stopped_packages", java.util.Collections.singletonList(packageName), false); }
        public List<String> getBootStart() { return list(APP, "boot_start"); }
        public void addBootStart(List<String> cmds, boolean cover) { setList(APP, "boot_start", cmds, cover); }
        public int getInstallMode() { return get(APP, "install_mode", 0); }
        public void setInstallMode(int mode) { put(APP, "install_mode", mode); }
        public List<String> getInstallWhiteList() { return list(APP, "install_white_list"); }
        public void setInstallWhiteList(List<String> list, boolean cover) { setList(APP, "install_white_list", list, cover); }
        public void removeInstallWhiteList(List<String> list) { removeList(APP, "install_white_list", list); }
        public List<String> getInstallBlackList() { return list(APP, "install_black_list"); }
        public void setInstallBlackList(List<String> list, boolean cover) { setList(APP, "install_black_list", list, cover); }
        public void removeInstallBlackList(List<String> list) { removeList(APP, "install_black_list", list); }
        public void install(Bundle data) {
            // The installer reads the package name from the apk and applies the install mode
            // (1 disabled, 2 black list, 3 white list) unless the flags say to ignore the list.
            String path = data.getString("path");
            PackageInfo pi = path == null ? null : sContext.getPackageManager().getPackageArchiveInfo(path, 0);
            int flags = data.getInt("flags"), mode = getInstallMode();
            String pkg = pi == null ? null : pi.packageName, error = null;
            if (pkg == null) error = "Invalid apk " + path;
            else if (mode == 1) error = "Install disabled";
            else if (mode == 2 && (flags & 0x4000000) == 0 && getInstallBlackList().contains(pkg)) error = pkg + " in black list";
            else if (mode == 3 && (flags & 0x2000000) == 0 && !inWhiteList(pkg)) error = pkg + " not in white list";
            if (error == null) setList(APP, "installed", java.util.Collections.singletonList(pkg), false);
            result(data.getBinder("callback"), bundle(error == null, error, pkg));
        }
        private boolean inWhiteList(String pkg) {
            for (String item : getInstallWhiteList()) {
                try {
                    if (pkg.equals(item.startsWith("{") ? new JSONObject(item).optString("package") : item)) return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        public int getUninstallMode() { return get(APP, "uninstall_mode", 0); }
        public void setUninstallMode(int mode) { put(APP, "uninstall_mode", mode); }
        public List<String> getUninstallBlackList() { return list(APP, "uninstall_black_list"); }
        public void setUninstallBlackList(List<String> packageNames, boolean cover) { setList(APP, "uninstall_black_list", packageNames, cover); }
        public void removeUninstallBlackList(List<String> packageNames) { removeList(APP, "uninstall_black_list", packageNames); }
        public void uninstall(Bundle data) {
            // Uninstall mode 1 disables uninstalling; mode 2 protects the black list unless flag
            // 0x400 is set.
            String pkg = data.getString("pkg");
            int mode = getUninstallMode(), flags = data.getInt("flags");
            String error = mode == 1 ? "Uninstall disabled"
                    : mode == 2 && (flags & 0x400) == 0 && getUninstallBlackList().contains(pkg) ? pkg + " in black list" : null;
            if (error == null) removeList(APP, "installed", java.util.Collections.singletonList(pkg));
            Bundle b = bundle(error == null, error, pkg);
            b.putInt("code", error == null ? 1 : -1);
            result(data.getBinder("callback"), b);
        }
        public ComponentName getDeviceOwner() { return get(APP, "device_owner", null); }
        public void setDeviceOwner(ComponentName cn) { put(APP, "device_owner", cn); }
        public List<String> getPermissions(String packageName) {
            try {
                String[] perms = sContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                return perms == null ? new ArrayList<String>() : new ArrayList<>(java.util.Arrays.asList(perms));
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        public int checkRuntimePermission(String packageName, String permission) {
            boolean granted = getGrantAllRuntimePermissionPkgs().contains(packageName) || list(APP, "granted:" + packageName).contains(permission);
            return granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        public void grantRuntimePermission(List<String> packages, List<String> permissions) {
            for (String pkg : packages) setList(APP, "granted:" + pkg, permissions, false);
        }
        public void revorkRuntimePermission(List<String> packages, List<String> permissions) {
            for (String pkg : packages) removeList(APP, "granted:" + pkg, permissions);
        }
        public List<String> getGrantAllRuntimePermissionPkgs() { return list(APP, "grant_all"); }
        public void grantAllRuntimePermission(List<String> packages, boolean cover) { setList(APP, "grant_all", packages, cover); }
        public boolean isAppOpAllowed(String packageName, String op) { return get(APP, "op:" + packageName + ":" + op, 0) == 0; }
        public void setAppOpMode(String packageName, String op, int mode) { put(APP, "op:" + packageName + ":" + op, mode); }
        public void setApplicationEnabledSetting(String packageName, int newState, int flags) { put(APP, "enabled:" + packageName, newState); }
        public int getApplicationEnabledSetting(String packageName) { return get(APP, "enabled:" + packageName, 0); }
        public void setComponentEnabledSetting(ComponentName cn, int newState, int flags) { put(APP, "enabled:" + cn.flattenToString(), newState); }
        public int getComponentEnabledSetting(ComponentName cn) { return get(APP, "enabled:" + cn.flattenToString(), 0); }
    };

    private static final ICoreApiAppService2.Stub APP2_SERVICE = new ICoreApiAppService2.Stub() {
        public Bundle getKioskModeSetting() {
            Bundle b = get(APP2, "kiosk", null);
            return b == null ? null : new Bundle(b);
        }
        public boolean setKioskModeSetting(Bundle params) { return set(APP2, "kiosk", new Bundle(params)); }
        public boolean clearKioskModeSetting(Bundle params) { return set(APP2, "kiosk", null); }
        public List<String> getAppKeepAliveList() { return list(APP2, "keep_alive"); }
        public void setAppKeepAliveList(List<String> packageNames, boolean cover) { setList(APP2, "keep_alive", packageNames, cover); }
    };

    private static final ICoreApiAppBatteryOptimizationService.Stub BATTERY_OPTIMIZATION_SERVICE = new ICoreApiAppBatteryOptimizationService.Stub() {
        // Mode 1 restricted, 2 unrestricted (the "white list"), 3 optimized (the default). The
        // system white list is the device's own and is always unrestricted.
        public List<String> getAppBatteryOptimizationWhiteList() {
            List<String> list = getAppBatteryOptimizationSysWhiteList();
            for (Map.Entry<String, Object> e : new HashMap<>(state(BATTERY_OPTIMIZATION)).entrySet()) {
                String pkg = e.getKey().substring("mode:".length());
                if (e.getKey().startsWith("mode:") && (Integer) e.getValue() == 2 && !list.contains(pkg)) list.add(pkg);
            }
            return list;
        }
        public List<String> getAppBatteryOptimizationSysWhiteList() { return list(BATTERY_OPTIMIZATION, "sys_white_list"); }
        public int getAppBatteryOptimizationMode(String packageName) {
            return getAppBatteryOptimizationSysWhiteList().contains(packageName) ? 2 : get(BATTERY_OPTIMIZATION, "mode:" + packageName, 3);
        }
        public boolean setAppBatteryOptimizationMode(String packageName, int mode) {
            return mode >= 1 && mode <= 3 && !getAppBatteryOptimizationSysWhiteList().contains(packageName)
                    && set(BATTERY_OPTIMIZATION, "mode:" + packageName, mode);
        }
    };

    private static final ICoreApiApnService.Stub APN_SERVICE = new ICoreApiApnService.Stub() {
        public ContentValues getApn() {
            ContentValues values = get(APN, "apn", null);
            return values == null ? null : new ContentValues(values);
        }
        public boolean setApn(ContentValues values) { return values != null && set(APN, "apn", new ContentValues(values)); }
    };

    private static final ICoreApiWifiService.Stub WIFI_SERVICE = new ICoreApiWifiService.Stub() {
        public boolean setWifiEnabled(boolean enable) { return set(WIFI, "enabled", enable); }
        public boolean isWifiEnabled() { return get(WIFI, "enabled", false); }
        public List getWifiNetwork() { return new ArrayList<>(get(WIFI, "networks", new ArrayList<WifiConfiguration>())); }
        public void removeWifiNetwork(int netId) {
            List<WifiConfiguration> networks = getWifiNetwork();
            for (WifiConfiguration c : new ArrayList<>(networks)) if (c.networkId == netId) networks.remove(c);
            put(WIFI, "networks", networks);
        }
        public void setWifiNetwork(List<WifiConfiguration> list, boolean autoConnect) {
            // A saved network keeps its id when saved again under the same SSID; a new one gets the
            // next id.
            List<WifiConfiguration> networks = getWifiNetwork();
            for (WifiConfiguration c : list) {
                int id = get(WIFI, "next_id", 0);
                for (WifiConfiguration old : new ArrayList<>(networks)) {
                    if (old.SSID != null && old.SSID.equals(c.SSID)) { id = old.networkId; networks.remove(old); }
                }
                c.networkId = id;
                if (id == get(WIFI, "next_id", 0)) put(WIFI, "next_id", id + 1);
                networks.add(c);
                if (autoConnect) put(WIFI, "connected", c.SSID);
            }
            put(WIFI, "networks", networks);
        }
        public int getWifiFeaturePolicy() { return get(WIFI, "wifi_policy", 0); }
        public void setWifiFeaturePolicy(int policy) { put(WIFI, "wifi_policy", policy); }
        public int getHotspotFeaturePolicy() { return get(WIFI, "hotspot_policy", 0); }
        public void setHotspotFeaturePolicy(int policy) { put(WIFI, "hotspot_policy", policy); }
    };

    private static final ICoreApiBluetoothService.Stub BLUETOOTH_SERVICE = new ICoreApiBluetoothService.Stub() {
        public boolean setEnabled(boolean enable) { return set(BLUETOOTH, "enabled", enable); }
        public boolean isEnabled() { return get(BLUETOOTH, "enabled", false); }
    };

    private static final ICoreApiGpsService.Stub GPS_SERVICE = new ICoreApiGpsService.Stub() {
        public boolean setEnabled(boolean enable) { return set(GPS, "enabled", enable); }
        public boolean isEnabled() { return get(GPS, "enabled", false); }
        public boolean setFeatureEnabled(boolean enable) { return set(GPS, "feature", enable); }
        public boolean isFeatureEnabled() { return get(GPS, "feature", true); }
    };

    private static final ICoreApiNfcService.Stub NFC_SERVICE = new ICoreApiNfcService.Stub() {
        public boolean setEnabled(boolean enable) { return set(NFC, "enabled", enable); }
        public boolean isEnabled() { return get(NFC, "enabled", false); }
        public boolean setFeatureEnabled(boolean enable) { return set(NFC, "feature", enable); }
        public boolean isFeatureEnabled() { return get(NFC, "feature", true); }
    };

    private static final ICoreApiSimService.Stub SIM_SERVICE = new ICoreApiSimService.Stub() {
        // The OS framework's SIM feature policy decides whether a switch may be made and what is
        // in force.
        public boolean setMobileDataEnable(int phone, boolean enable) {
            return SimFeature.canModifyMobileData(phone, enable) && set(SIM, "mobile_data:" + phone, enable);
        }
        public boolean isMobileDataEnable(int phone) { return SimFeature.isMobileDataEnable(phone, get(SIM, "mobile_data:" + phone, false)); }
    };

    private static final ICoreApiDataUsageService.Stub DATA_USAGE_SERVICE = new ICoreApiDataUsageService.Stub() {
        // The device's subscriptions are bundles under "subscriptions" (sub_id, slot_id and the
        // usage values). An id of -1 matches any, so -1/-1 gives the first (default) one.
        public Bundle getDataUsage(Bundle params) {
            Bundle b = find(params.getInt("sub_id", -1), params.getInt("slot_id", -1));
            return b == null ? null : new Bundle(b);
        }
        public boolean setDataUsage(Bundle data) {
            Bundle b = find(data.getInt("sub_id", -1), -1);
            if (b == null) return false;
            b.putAll(data);
            return true;
        }
        private Bundle find(int subId, int slotId) {
            for (Bundle b : CoreApiHost.<List<Bundle>>get(DATA_USAGE, "subscriptions", new ArrayList<Bundle>())) {
                if ((subId < 0 || b.getInt("sub_id") == subId) && (slotId < 0 || b.getInt("slot_id") == slotId)) return b;
            }
            return null;
        }
    };

    private static final ICoreApiNetService.Stub NET_SERVICE = new ICoreApiNetService.Stub() {
        public int getNetFilterMode() { return get(NET, "mode", 0); }
        public void setNetFilterMode(int mode) { put(NET, "mode", mode); }
        public List<String> getNetFilterWhiteList() { return list(NET, "white_list"); }
        public void setNetFilterWhiteList(List<String> whitelist, boolean cover) { setList(NET, "white_list", whitelist, cover); }
        public List<String> getNetFilterBlackList() { return list(NET, "black_list"); }
        public void setNetFilterBlackList(List<String> blacklist, boolean cover) { setList(NET, "black_list", blacklist, cover); }
    };

    private static final ICoreApiNetworkStatsService.Stub NETWORK_STATS_SERVICE = new ICoreApiNetworkStatsService.Stub() {
        // The device's traffic is the bucket list under "buckets:<networkType>". A query keeps the
        // buckets inside the time range (and of the uid) as a result, paged by id until released.
        public int querySummary(int networkType, String subscriberId, long startTime, long endTime) {
            return queryDetailsForUidTagState(networkType, subscriberId, startTime, endTime, -1, 0, -1);
        }
        public int queryDetails(int networkType, String subscriberId, long startTime, long endTime) {
            return querySummary(networkType, subscriberId, startTime, endTime);
        }
        public int queryDetailsForUidTagState(int networkType, String subscriberId, long startTime, long endTime, int uid, int tag, int state) {
            List<IDataBucket> result = new ArrayList<>();
            for (IDataBucket b : CoreApiHost.<List<IDataBucket>>get(NETWORK_STATS, "buckets:" + networkType, new ArrayList<IDataBucket>())) {
                if (b.getBeginTimeStamp() >= startTime && b.getEndTimeStamp() <= endTime && (uid == -1 || b.getUid() == uid)) result.add(b);
            }
            int id = get(NETWORK_STATS, "next_id", 0);
            put(NETWORK_STATS, "next_id", id + 1);
            put(NETWORK_STATS, "result:" + id, result);
            return id;
        }
        public List<IDataBucket> getBucketList(int id, int startIndex, int count) {
            List<IDataBucket> result = get(NETWORK_STATS, "result:" + id, null);
            if (result == null || startIndex >= result.size()) return null;
            return new ArrayList<>(result.subList(startIndex, Math.min(result.size(), startIndex + count)));
        }
        public void releaseBucketList(int id) {
            synchronized (CoreApiHost.class) {
                state(NETWORK_STATS).remove("result:" + id);
            }
        }
    };

    private static final ICoreApiPowerService.Stub POWER_SERVICE = new ICoreApiPowerService.Stub() {
        public void shutdown(boolean confirm, String reason, boolean wait) { put(POWER, "shutdown_reason", reason); put(POWER, "interactive", false); }
        public void reboot(String reason, boolean wait) { put(POWER, "reboot_reason", reason); }
        public void goToSleep(long time, int reason, int flags) { put(POWER, "interactive", false); }
        public void wakeUp(long time, String reason) { put(POWER, "interactive", true); put(POWER, "wake_reason", reason); }
        public void userActivity(long when, int event, int flags) { put(POWER, "user_activity", when); }
        public boolean isPowerSaveMode() { return get(POWER, "power_save", false); }
        public boolean setPowerSaveModeEnabled(boolean enable) { return set(POWER, "power_save", enable); }
        public int getPowerSaveModeFeaturePolicy() { return get(POWER, "power_save_policy", 0); }
        public boolean setPowerSaveModeFeatureEnable(int policy) { return set(POWER, "power_save_policy", policy); }
    };

    private static final ICoreApiRecoveryService.Stub RECOVERY_SERVICE = new ICoreApiRecoveryService.Stub() {
        public boolean isFeatureEnable() { return get(RECOVERY, "feature", true); }
        public void setFeatureEnable(boolean enable) { put(RECOVERY, "feature", enable); }
        public String getRomUid() { return get(RECOVERY, "rom_uid", null); }
        public int getRomVersion() { return get(RECOVERY, "rom_version", -1); }
        public String getRomVersionCode() { return get(RECOVERY, "rom_version_code", null); }
        public boolean isAbDevice() { return get(RECOVERY, "ab_device", false); }
        public Bundle getStatus() {
            Bundle b = get(RECOVERY, "status", null);
            return b == null ? null : new Bundle(b);
        }
        public void addCallback(Bundle params) {
            List<IBinder> callbacks = new ArrayList<>(get(RECOVERY, "callbacks", new ArrayList<IBinder>()));
            callbacks.add(params.getBinder("callback"));
            put(RECOVERY, "callbacks", callbacks);
        }
        public void update(final Bundle params) {
            // The update runs in the background: each package is copied (it must exist), then the
            // result goes to the request's callback and to every added callback.
            IDataUtils.getBgHandler(RECOVERY).post(new Runnable() {
                public void run() {
                    List<IBinder> callbacks = new ArrayList<>(get(RECOVERY, "callbacks", new ArrayList<IBinder>()));
                    callbacks.add(params.getBinder("callback"));
                    List<String> paths = params.getStringArrayList("path_list");
                    Bundle status = new Bundle();
                    status.putLong("create_time", params.getLong("create_time"));
                    status.putString("origin_path_list", IDataUtils.ListToString(paths));
                    status.putInt("flags", params.getInt("flags"));
                    status.putInt("status", 1);
                    put(RECOVERY, "status", status);
                    String error = !isFeatureEnable() ? "Recovery feature disabled" : paths == null ? "Only path lists are supported" : null;
                    if (error == null) process(callbacks, "start", 0);
                    List<String> copied = new ArrayList<>();
                    for (int i = 0; error == null && i < paths.size(); i++) {
                        if (!new File(paths.get(i)).exists()) error = "File not found " + paths.get(i);
                        else { copied.add(paths.get(i)); process(callbacks, "copy", (i + 1) * 100 / paths.size()); }
                    }
                    status.putString("copied_file_list", IDataUtils.ListToString(copied));
                    status.putString("err_msg", error);
                    status.putInt("status", 4);
                    put(RECOVERY, "status", status);
                    for (IBinder callback : callbacks) result(callback, bundle(error == null, error, null));
                }
            });
        }
        private void process(List<IBinder> callbacks, String step, int percent) {
            Bundle b = new Bundle();
            b.putString("step", step);
            b.putInt("percent", percent);
            for (IBinder callback : callbacks) {
                try {
                    if (callback != null) IResultCallback.Stub.asInterface(callback).onProcess(b);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private static final ICoreApiRecoveryService2.Stub RECOVERY2_SERVICE = new ICoreApiRecoveryService2.Stub() {
        // A factory reset wipes the device state back to a fresh device.
        public void factoryReset() { if (isFactoryResetFeatureEnable()) reset(); }
        public boolean isFactoryResetFeatureEnable() { return get(RECOVERY2, "feature", true); }
        public void setFactoryResetFeatureEnable(boolean enable) { put(RECOVERY2, "feature", enable); }
    };

    private static final ICoreApiSystemService.Stub SYSTEM_SERVICE = new ICoreApiSystemService.Stub() {
        public boolean isAdbEnable() { return get(SYSTEM, "adb", false); }
        public void setAdbEnable(boolean enable) { put(SYSTEM, "adb", enable); }
        public boolean getGloveMode() { return get(SYSTEM, "glove", false); }
        public void setGloveMode(boolean enable) { put(SYSTEM, "glove", enable); }
        public String getLanguage() { return get(SYSTEM, "language", null); }
        public void setLanguage(String language) { put(SYSTEM, "language", language); }
        // Key info and the settings policies are kept by the OS framework's settings-preference
        // feature, which the SDK reads back.
        public void setShowKeyInfo(boolean show, Bundle params) {
            IDataBaseFeature feature = SettingsPreferenceFeature.getInstance();
            if (feature instanceof SettingsPreferenceInterface) {
                ((SettingsPreferenceInterface) feature).setShowKeyInfo(show, params == null ? null : IDataEffect.fromBundle(params));
            }
        }
        @SuppressWarnings("unchecked")
        public void setShowPolicy(Map policy, boolean cover, Bundle params) {
            SettingsPreferenceFeature.setShowPolicy(policy, cover, params == null ? null : IDataEffect.fromBundle(params));
        }
        @SuppressWarnings("unchecked")
        public void setEnablePolicy(Map policy, boolean cover, Bundle params) {
            SettingsPreferenceFeature.setEnablePolicy(policy, cover, params == null ? null : IDataEffect.fromBundle(params));
        }
    };

    private static final ICoreApiDisplayDensityService.Stub DISPLAY_DENSITY_SERVICE = new ICoreApiDisplayDensityService.Stub() {
        // The device gives "entries", "values" and "default"; the forced density is "current".
        public String[] getDefaultDisplayDensityEntries() { return get(DISPLAY_DENSITY, "entries", null); }
        public int[] getDefaultDisplayDensityValues() { return get(DISPLAY_DENSITY, "values", null); }
        public int getCurrentIndexForDefaultDisplay() {
            int[] values = getDefaultDisplayDensityValues();
            int current = get(DISPLAY_DENSITY, "current", getDefaultDensityForDefaultDisplay());
            for (int i = 0; values != null && i < values.length; i++) if (values[i] == current) return i;
            return -1;
        }
        public int getDefaultDensityForDefaultDisplay() { return get(DISPLAY_DENSITY, "default", -1); }
        public void clearForcedDisplayDensity() {
            synchronized (CoreApiHost.class) {
                state(DISPLAY_DENSITY).remove("current");
            }
        }
        public void setForcedDisplayDensityByIndex(int index) { setForcedDisplayDensityByDpi(getDefaultDisplayDensityValues()[index]); }
        public void setForcedDisplayDensityByDpi(int dpi) { put(DISPLAY_DENSITY, "current", dpi); }
    };

    private static final ICoreApiBatteryUsageService.Stub BATTERY_USAGE_SERVICE = new ICoreApiBatteryUsageService.Stub() {
        // The device's statistics are kept under the keys of the refresh result bundle.
        public void refresh(IResultCallback callback) throws RemoteException {
            Bundle b = new Bundle();
            for (Map.Entry<String, Object> e : new HashMap<>(state(BATTERY_USAGE)).entrySet()) {
                if (e.getValue() instanceof Long) b.putLong(e.getKey(), (Long) e.getValue());
                else if (e.getValue() instanceof Double) b.putDouble(e.getKey(), (Double) e.getValue());
                else if (e.getValue() instanceof Integer) b.putInt(e.getKey(), (Integer) e.getValue());
                else if (e.getValue() instanceof ArrayList) b.putParcelableArrayList(e.getKey(), (ArrayList<Bundle>) e.getValue());
            }
            if (callback != null) callback.onResult(b);
        }
        public long getStatsStartTimestamp() { return get(BATTERY_USAGE, "statsStartTimestamp", -1L); }
        public long getStatsEndTimestamp() { return get(BATTERY_USAGE, "statsEndTimestamp", -1L); }
        public long getStatsDuration() { return get(BATTERY_USAGE, "statsDuration", -1L); }
        public double getConsumedPower() { return get(BATTERY_USAGE, "consumedPower", 0d); }
        public double getBatteryCapacity() { return get(BATTERY_USAGE, "batteryCapacity", 0d); }
        public long getBatteryTimeRemainingMs() { return get(BATTERY_USAGE, "batteryTimeRemainingMs", -1L); }
        public long getChargeTimeRemainingMs() { return get(BATTERY_USAGE, "chargeTimeRemainingMs", -1L); }
        public int getDischargePercentage() { return get(BATTERY_USAGE, "dischargePercentage", 0); }
        public List<Bundle> getBatteryEntryList() { return get(BATTERY_USAGE, "batteryEntryList", null); }
        public List<Bundle> getFullBatteryEntryList() { return get(BATTERY_USAGE, "fullBatteryEntryList", null); }
    };

    private static final ICoreApiCommonService.Stub COMMON_SERVICE = new ICoreApiCommonService.Stub() {
        public Bundle getVersions() { return get(COMMON, "versions", null); }
        public byte[] getSignature(String packageName) { return get(COMMON, "signature:" + packageName, null); }
        public String getSystemProp(String key, String defVal) { return SystemProperties.get(key, defVal); }
        public void setSystemProp(String key, String value) { SystemProperties.set(key, value); }
        public String getSettingsValue(int type, String key, String defVal) {
            String value = type == 1 ? Settings.Global.getString(sContext.getContentResolver(), key)
                    : type == 2 ? Settings.System.getString(sContext.getContentResolver(), key)
                    : Settings.Secure.getString(sContext.getContentResolver(), key);
            return value == null ? defVal : value;
        }
        public void setSettingsValue(int type, String key, String value) {
            if (type == 1) Settings.Global.putString(sContext.getContentResolver(), key, value);
            else if (type == 2) Settings.System.putString(sContext.getContentResolver(), key, value);
            else Settings.Secure.putString(sContext.getContentResolver(), key, value);
        }
        // The device's information is the "device_info" bundle; the keys asked for are returned.
        public Bundle getDeviceInfo(List<String> keys) {
            Bundle info = get(COMMON, "device_info", new Bundle()), b = new Bundle();
            for (String key : keys) if (info.containsKey(key)) b.putString(key, String.valueOf(info.get(key)));
            return b;
        }
    };

    private static ShellService sShellService;
    private static long sNextShellId = 1;

    private static synchronized Binder shellService(Context context) {
        if (sShellService == null) sShellService = new ShellService(context);
        return sShellService.binder();
    }

    /** Runs shell commands for RemoteShellCmdHelper with the OS framework's ShellCmdExecer. */
    private static class ShellService extends RequestService {
        ShellService(Context context) { super(context); }
        Binder binder() { return (Binder) getService(); }
        protected String getServiceName() { return SHELL; }
        protected List<Bundle> queryRequest(Bundle args) { return null; }
        protected Request loadRequest(long id, Bundle args, IResultCallback callback) { return null; }
        protected Request createRequest(Bundle args, IResultCallback callback) {
            synchronized (CoreApiHost.class) {
                return new ShellRequest(sNextShellId++, args, callback);
            }
        }
    }

    private static class ShellRequest extends Request {
        private ShellCmdExecer mExecer;

        ShellRequest(long id, Bundle args, IResultCallback callback) {
            super(id, args, callback);
        }

        @Override
        protected void doParseCustomArgs(Bundle args) {
            String dir = args.getString("dir");
            mExecer = new ShellCmdExecer(args.getString("cmd"), args.getStringArray("envp"), dir == null ? null : new File(dir)) {
                public void onStart() {}
                public void onReadInput(String line) { setProgress(1, line, null); }
                public void onReadError(String line) { setProgress(2, line, null); }
                public void onFinished(int val, int reason) {
                    Bundle extra = new Bundle();
                    extra.putInt("exit_val", val);
                    if (val == 0 && reason == FINISH_REASON_NORMAL) setSuccess(null, extra);
                    else setFail(4, "exit " + val + ", reason " + reason, extra);
                    close();
                }
            };
        }

        protected void doCheckValid() {
            if (mExecer == null || mExecer.getCmd() == null) throw new RuntimeException("Invalid args, cmd is empty");
        }
        protected void doStart() { mExecer.execNewThread(); }
        protected boolean doUpdateArg(Bundle args) {
            String data = args.getString("write_data");
            return data != null && mExecer.write(data, data.length());
        }
        protected Bundle doGetRequestInfo(Bundle args) { return null; }
        protected void doClose() { mExecer.cancel(); }
    }
}
