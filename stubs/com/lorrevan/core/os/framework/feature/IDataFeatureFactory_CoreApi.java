// Stand-in for the vendor OS feature implementations: the factory the framework finds through
// IDataExtClassFactory.getImpl (X_CoreApi), with one in-memory feature per facade. Each keeps what
// it is told and answers from that; changes are passed to the feature's config listeners.
package com.lorrevan.core.os.framework.feature;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.usage.NetworkStats.Bucket;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.internal.widget.LockPatternView;
import com.lorrevan.core.os.base.config.IConfig.IConfigListener;
import com.lorrevan.core.os.base.config.IConfigClient.IConfigListItemClient;
import com.lorrevan.core.os.base.config.IDataConfigListener;
import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.config.xml.XmlNode;
import com.lorrevan.core.os.base.feature.GetBoot;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.base.feature.IDataBaseFeatureBoot;
import com.lorrevan.core.os.base.match.StringCondition;
import com.lorrevan.core.os.framework.feature.app.*;
import com.lorrevan.core.os.framework.feature.camera.CameraFeature;
import com.lorrevan.core.os.framework.feature.camera.CameraInterface;
import com.lorrevan.core.os.framework.feature.clock.NtpFeature;
import com.lorrevan.core.os.framework.feature.clock.NtpInterface;
import com.lorrevan.core.os.framework.feature.common.*;
import com.lorrevan.core.os.framework.feature.gps.GpsFeature;
import com.lorrevan.core.os.framework.feature.gps.GpsInterface;
import com.lorrevan.core.os.framework.feature.key.KeyConfig;
import com.lorrevan.core.os.framework.feature.key.KeyFeature;
import com.lorrevan.core.os.framework.feature.key.KeyInfo;
import com.lorrevan.core.os.framework.feature.key.KeyInterface;
import com.lorrevan.core.os.framework.feature.net.IDataBucket;
import com.lorrevan.core.os.framework.feature.net.NetFilterFeature;
import com.lorrevan.core.os.framework.feature.net.NetFilterInterface;
import com.lorrevan.core.os.framework.feature.net.NetworkStatsFeature;
import com.lorrevan.core.os.framework.feature.net.NetworkStatsInterface;
import com.lorrevan.core.os.framework.feature.power.PowerFeature;
import com.lorrevan.core.os.framework.feature.power.PowerInterface;
import com.lorrevan.core.os.framework.feature.power.PowerSaveFeature;
import com.lorrevan.core.os.framework.feature.power.PowerSaveInterface;
import com.lorrevan.core.os.framework.feature.recovery.RecoveryFeature;
import com.lorrevan.core.os.framework.feature.recovery.RecoveryInterface;
import com.lorrevan.core.os.framework.feature.sim.SimFeature;
import com.lorrevan.core.os.framework.feature.sim.SimInterface;
import com.lorrevan.core.os.framework.feature.system.AdbFeature;
import com.lorrevan.core.os.framework.feature.system.AdbInterface;
import com.lorrevan.core.os.framework.feature.system.GloveFeature;
import com.lorrevan.core.os.framework.feature.system.GloveInterface;
import com.lorrevan.core.os.framework.feature.system.SettingsPreferenceFeature;
import com.lorrevan.core.os.framework.feature.system.SettingsPreferenceInterface;
import com.lorrevan.core.os.framework.feature.sysui.*;
import com.lorrevan.core.os.framework.feature.usb.UsbFeature;
import com.lorrevan.core.os.framework.feature.usb.UsbInterface;
import com.lorrevan.core.os.framework.feature.wifi.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class IDataFeatureFactory_CoreApi extends IDataFeatureFactory {

    private final Map<String, FeatureInstance> mFeatures = new LinkedHashMap<>();

    public IDataFeatureFactory_CoreApi() {
        addFeature(AppInstallFeature.FEATURE_NAME, AppInstall.class);
        addFeature(AppUninstallFeature.FEATURE_NAME, AppUninstall.class);
        addFeature(AppRunningFeature.FEATURE_NAME, AppRunning.class);
        addFeature(AppStartFeature.FEATURE_NAME, AppStart.class);
        addFeature(AppRuntimePermissionFeature.FEATURE_NAME, RuntimePermission.class);
        addFeature(AppKioskModeFeature.FEATURE_NAME, KioskMode.class);
        addFeature(SetLauncherFeature.FEATURE_NAME, Launcher.class);
        addFeature(DeviceInfoFeature.FEATURE_NAME, DeviceInfo.class);
        addFeature(SettingsFeature.FEATURE_NAME, Settings.class);
        addFeature(SettingsPreferenceFeature.FEATURE_NAME, SettingsPreference.class);
        addFeature(UserManagerFeature.FEATURE_NAME, UserManager.class);
        addFeature(BootCmdFeature.FEATURE_NAME, BootCmds.class);
        addFeature(CameraFeature.FEATURE_NAME, Camera.class);
        addFeature(GpsFeature.FEATURE_NAME, Gps.class);
        addFeature(UsbFeature.FEATURE_NAME, Usb.class);
        addFeature(AdbFeature.FEATURE_NAME, Adb.class);
        addFeature(GloveFeature.FEATURE_NAME, Glove.class);
        addFeature(WifiFeature.FEATURE_NAME, Wifi.class);
        addFeature(HotspotFeature.FEATURE_NAME, Hotspot.class);
        addFeature(AdvancedWifiFeature.FEATURE_NAME, AdvancedWifi.class);
        addFeature(SimFeature.FEATURE_NAME, Sim.class);
        addFeature(PowerSaveFeature.FEATURE_NAME, PowerSave.class);
        addFeature(PowerFeature.FEATURE_NAME, Power.class);
        addFeature(RecoveryFeature.FEATURE_NAME, Recovery.class);
        addFeature(KeyFeature.FEATURE_NAME, Key.class);
        addFeature(NetworkStatsFeature.FEATURE_NAME, NetStats.class);
        addFeature(NetFilterFeature.FEATURE_NAME, NetFilter.class);
        addFeature(NtpFeature.FEATURE_NAME, Ntp.class);
        addFeature(NotificationFeature.FEATURE_NAME, Notifications.class);
        addFeature(ScreenLockFeature.FEATURE_NAME, ScreenLock.class);
        addFeature(ScreenShotFeature.FEATURE_NAME, ScreenShot.class);
        addFeature(StatusBarDisableFeature.FEATURE_NAME, StatusBarDisable.class);
        addFeature(StatusBarUiFeature.FEATURE_NAME, StatusBarUi.class);
        addFeature(StatusBarExpandableFeature.FEATURE_NAME, StatusBarExpandable.class);
        addFeature(NavBarFeature.FEATURE_NAME, NavBar.class);
    }

    @Override
    public void addFeature(String name, Class<? extends IDataBaseFeature> cls) {
        mFeatures.put(name, new FeatureInstance(name, cls));
    }

    @Override
    public Map<String, FeatureInstance> getFeatures() {
        return mFeatures;
    }

    /** Keeps the feature's config listeners and tells them which key changed. */
    public static class HostFeature extends IDataBaseFeature {
        private final List<IConfigListener> mListeners = new ArrayList<>();

        public HostFeature(String name) {
            super(name);
        }

        @Override
        public void registerListener(final IDataConfigListener listener) {
            registerIConfigListener(new IConfigListener() {
                @Override
                public void onChanged(String name, List<String> keys) {
                    listener.onConfigChanged(name, keys);
                }
            });
        }

        @Override
        public void registerIConfigListener(IConfigListener listener) {
            mListeners.add(listener);
        }

        @Override
        public void unregisterIConfigListener(IConfigListener listener) {
            mListeners.remove(listener);
        }

        protected void changed(String key) {
            List<String> keys = new ArrayList<>();
            keys.add(key);
            for (IConfigListener listener : new ArrayList<>(mListeners)) {
                listener.onChanged(getFeatureName(), keys);
            }
        }

        static <T> void put(List<T> target, List<T> items, boolean clear) {
            if (clear) {
                target.clear();
            }
            if (items != null) {
                for (T item : items) {
                    if (!target.contains(item)) {
                        target.add(item);
                    }
                }
            }
        }

        static <K> int get(Map<K, Integer> map, K key) {
            return map.containsKey(key) ? map.get(key) : 0;
        }
    }

    /** Install and uninstall keep one AppListItem list per mode. */
    public static class AppLists extends HostFeature {
        protected int mMode;
        protected final Map<Integer, List<AppListItem>> mLists = new HashMap<>();

        public AppLists(String name) {
            super(name);
        }

        public int getMode() { return mMode; }
        public void setMode(int mode) { mMode = mode; changed("mode"); }

        protected List<AppListItem> list(int mode) {
            if (!mLists.containsKey(mode)) {
                mLists.put(mode, new ArrayList<AppListItem>());
            }
            return mLists.get(mode);
        }

        public void setList(int mode, List<AppListItem> apps, boolean clear) { put(list(mode), apps, clear); }
        public void removeList(int mode, List<AppListItem> apps) { list(mode).removeAll(apps); }
        public void setPackageList(int mode, List<String> pkgs, boolean clear) { setList(mode, items(pkgs), clear); }
        public void removePackageList(int mode, List<String> pkgs) { removeList(mode, items(pkgs)); }
        public List<AppListItem> getList(int mode, String owner) { return new ArrayList<>(list(mode)); }

        /** Plain entries as package names, others as their JSON form. */
        public List<String> getPackageList(int mode) {
            List<String> result = new ArrayList<>();
            for (AppListItem item : list(mode)) {
                result.add(item.isSpecial() ? item.toJson().toString() : item.getPackageName());
            }
            return result;
        }

        protected boolean matches(int mode, String pkg, byte[] sig) {
            for (AppListItem item : list(mode)) {
                if (item.isMatch(pkg, sig, 0)) {
                    return true;
                }
            }
            return false;
        }

        private static List<AppListItem> items(List<String> pkgs) {
            List<AppListItem> items = new ArrayList<>();
            for (String pkg : pkgs) {
                items.add(AppListItem.fromString(pkg));
            }
            return items;
        }
    }

    public static class AppInstall extends AppLists implements AppInstallInterface, AppInstallInterfaceV1_ext1 {
        private boolean mCheckEnable;
        private final List<String> mInstallers = new ArrayList<>();

        public AppInstall() { super(AppInstallFeature.FEATURE_NAME); }

        /** Null allows the install; otherwise the reason it is refused. */
        public String checkAppInstall(String caller, String owner, byte[] sig, int flags) {
            if (mCheckEnable && !mInstallers.contains(caller)) {
                return "installer " + caller + " not trusted";
            }
            if (mMode == AppInstallFeature.INSTALL_MODE_DISABLE) {
                return "install disabled";
            }
            if (mMode == AppInstallFeature.INSTALL_MODE_BLACK_LIST && (flags & AppInstallFeature.INSTALL_FLAGS_IGNORE_BLACK_LIST) == 0
                    && matches(mMode, owner, sig)) {
                return owner + " in black list";
            }
            if (mMode == AppInstallFeature.INSTALL_MODE_WHITE_LIST && (flags & AppInstallFeature.INSTALL_FLAGS_IGNORE_WHITE_LIST) == 0
                    && !matches(mMode, owner, sig)) {
                return owner + " not in white list";
            }
            return null;
        }

        public boolean isInstallerCheckEnable() { return mCheckEnable; }
        public boolean setInstallerCheckEnable(boolean b) { mCheckEnable = b; return true; }
        public List<String> getInstallerCheckList() { return new ArrayList<>(mInstallers); }
        public boolean setInstallerCheckList(List<String> list, boolean clear) { put(mInstallers, list, clear); return true; }
    }

    public static class AppUninstall extends AppLists implements AppUninstallInterface {
        public AppUninstall() { super(AppUninstallFeature.FEATURE_NAME); }

        public String checkAppUninstall(String pkg, int flags) {
            if (mMode == AppUninstallFeature.UNINSTALL_MODE_DISABLE) {
                return "uninstall disabled";
            }
            if (mMode == AppUninstallFeature.UNINSTALL_MODE_BLACK_LIST && (flags & AppUninstallFeature.UNINSTALL_FLAGS_IGNORE_BLACK_LIST) == 0
                    && matches(mMode, pkg, null)) {
                return pkg + " in black list";
            }
            return null;
        }
    }

    public static class AppRunning extends HostFeature implements AppRunningInterface {
        private int mMode;
        private final Map<Integer, List<String>> mLists = new HashMap<>();

        public AppRunning() { super(AppRunningFeature.FEATURE_NAME); }

        public int getMode() { return mMode; }
        public boolean setMode(int mode) {
            if (mode < AppRunningFeature.RUNNING_MODE_NULL || mode > AppRunningFeature.RUNNING_MODE_MAX) {
                return false;
            }
            mMode = mode;
            return true;
        }
        public List<String> getPackageList(int mode) { return new ArrayList<>(list(mode)); }
        public boolean setPackageList(int mode, List<String> packageList, boolean bReset) { put(list(mode), packageList, bReset); return true; }

        /** True when the application may keep running under the current mode. */
        public boolean checkAppRun(Application application, boolean bForceStop) {
            String pkg = application.getPackageName();
            if (mMode == AppRunningFeature.RUNNING_MODE_BLACK_LIST) {
                return !list(mMode).contains(pkg);
            }
            if (mMode == AppRunningFeature.RUNNING_MODE_WHITE_LIST) {
                return list(mMode).contains(pkg);
            }
            return true;
        }

        private List<String> list(int mode) {
            if (!mLists.containsKey(mode)) {
                mLists.put(mode, new ArrayList<String>());
            }
            return mLists.get(mode);
        }
    }

    /** An intent matching any filter is kept from starting; a Bundle carries it as EXTRA_INTENT. */
    public static class AppStart extends HostFeature implements AppStartInterface {
        private final List<AppStartFilter> mFilters = new ArrayList<>();

        public AppStart() { super(AppStartFeature.FEATURE_NAME); }

        public boolean isAllowAppStart(Bundle bundle) {
            Intent intent = bundle != null ? (Intent) bundle.getParcelable(Intent.EXTRA_INTENT) : null;
            return intent == null || isAllowAppStart(intent);
        }
        public boolean isAllowAppStart(Intent intent) {
            for (AppStartFilter filter : mFilters) {
                if (filter.match(intent)) {
                    return false;
                }
            }
            return true;
        }
        public boolean isAllowBackgroundAppStart(Bundle extras) { return isAllowAppStart(extras); }
        public void addAppStartFilter(List<AppStartFilter> filters, boolean clear) { put(mFilters, filters, clear); }
        public void removeAppStartFilter(List<AppStartFilter> filters) { mFilters.removeAll(filters); }
        public List<AppStartFilter> getAppStartFilterList() { return new ArrayList<>(mFilters); }
    }

    public static class RuntimePermission extends HostFeature implements AppRuntimePermissionInterface {
        private final List<String> mPkgs = new ArrayList<>();

        public RuntimePermission() { super(AppRuntimePermissionFeature.FEATURE_NAME); }

        public void grantAllRuntimePermission(List<String> pkgs, boolean reset) { put(mPkgs, pkgs, reset); }
        public boolean isGrantAllRuntimePermission(String pkg) { return mPkgs.contains(pkg); }
        public List<String> getGrantAllRuntimePermissionPkgs() { return new ArrayList<>(mPkgs); }
    }

    /** The settings bundle holds "component" (the kiosk activity, flattened) and "flags". */
    public static class KioskMode extends HostFeature implements AppKioskModeInterface {
        private boolean mEnable;
        private final Bundle mSetting = new Bundle();

        public KioskMode() { super(AppKioskModeFeature.FEATURE_NAME); }

        public boolean isKioskModeEnable() { return mEnable; }
        public void setKioskModeEnable(boolean enable) { mEnable = enable; }
        public ComponentName getAppKioskModeActivity() {
            String component = mSetting.getString("component");
            return component == null ? null : ComponentName.unflattenFromString(component);
        }

        /** Back leaves kiosk mode only when an exit type is set; otherwise the press is refused. */
        public void backPressed(Activity activity, AppKioskModeFeature.exitCallback callback) {
            if (!mEnable) {
                callback.onContinue();
            } else if ((mSetting.getInt("flags") & AppKioskModeFeature.ALL_EXIT_TYPE) != 0) {
                mEnable = false;
                callback.onSuccess();
            } else {
                callback.onFail();
            }
        }
        public boolean setKioskModeSetting(Bundle bundle) { mSetting.putAll(bundle); return true; }
        public boolean clearKioskModeSetting(Bundle bundle) {
            for (String key : bundle.keySet()) {
                mSetting.remove(key);
            }
            return true;
        }
        public Bundle getKioskModeSetting() { return new Bundle(mSetting); }

        /** A long back press leaves kiosk mode when that exit type is set. */
        public void dispatchKeyEvent(Context context, KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.isLongPress()
                    && (mSetting.getInt("flags") & AppKioskModeFeature.KIOSK_MODE_FLAG_EXIT_LONG_BACK) != 0) {
                mEnable = false;
            }
        }
    }

    public static class Launcher extends HostFeature implements SetLauncherInterface {
        private ComponentName mLauncher;
        private ComponentName mNextBoot;

        public Launcher() { super(SetLauncherFeature.FEATURE_NAME); }

        public void onBoot(SetLauncherFeature.setLauncherCallback callback) {
            if (mNextBoot != null) {
                mLauncher = mNextBoot;
                mNextBoot = null;
            }
            callback.onSuccess(mLauncher);
        }
        public void setLauncher(ComponentName name, int flag, SetLauncherFeature.setLauncherCallback callback) {
            if (name == null) {
                callback.onFail("No launcher");
                return;
            }
            if ((flag & SetLauncherFeature.FLAG_SET_LAUNCHER_NEXT_BOOT) != 0) {
                mNextBoot = name;
            } else {
                mLauncher = name;
            }
            callback.onSuccess(mLauncher);
        }
    }

    /** Answers from the values given through put(); other keys are reported as unknow. */
    public static class DeviceInfo extends HostFeature implements DeviceInfoInterface {
        private final Bundle mInfo = new Bundle();

        public DeviceInfo() { super(DeviceInfoFeature.FEATURE_NAME); }

        public void put(String key, String value) { mInfo.putString(key, value); }

        public Bundle getDeviceInfo(List<String> infoKeyList) {
            Bundle result = new Bundle();
            for (String key : infoKeyList) {
                result.putString(key, mInfo.getString(key, DeviceInfoFeature.RESULT_UNKNOW));
            }
            return result;
        }
    }

    public static class Settings extends HostFeature implements SettingsInterface {
        private final List<SettingsModifyFilter> mFilters = new ArrayList<>();

        public Settings() { super(SettingsFeature.FEATURE_NAME); }

        public void save() { changed(SettingsFeature.KEY_SETTINGS_MODIFY_FILTER); }

        public void addSettingsModifyFilter(int table, StringCondition key, StringCondition value, StringCondition callerPackage, final IDataEffect effect) {
            final XmlNode node = new XmlNode().setTag("item").addAttr("table", Integer.toString(table));
            node.addChild(key.toXmlNode("key"));
            if (value != null) {
                node.addChild(value.toXmlNode("value"));
            }
            if (callerPackage != null) {
                node.addChild(callerPackage.toXmlNode("callerPackage"));
            }
            final String uuid = UUID.randomUUID().toString();
            mFilters.add(new SettingsModifyFilter(new IConfigListItemClient() {
                @Override public XmlNode getXmlNode() { return node; }
                @Override public String getUuid() { return uuid; }
                @Override public IDataEffect getEffect() { return effect; }
            }));
        }

        public void removeSettingsModifyFilter(String uuid) {
            for (SettingsModifyFilter filter : new ArrayList<>(mFilters)) {
                if (filter.getUuid().equals(uuid)) {
                    mFilters.remove(filter);
                }
            }
        }

        public List<SettingsModifyFilter> getModifyModifyFilterList() { return new ArrayList<>(mFilters); }

        public boolean canModify(int table, String key, String value, String callerPackage) {
            for (SettingsModifyFilter filter : mFilters) {
                if (filter.isMatch(table, key) && !filter.canModify(value, callerPackage)) {
                    return false;
                }
            }
            return true;
        }
    }

    public static class SettingsPreference extends HostFeature implements SettingsPreferenceInterface {
        private boolean mShowKeyInfo;
        private final Map<String, Integer> mShow = new HashMap<>();
        private final Map<String, Integer> mEnable = new HashMap<>();

        public SettingsPreference() { super(SettingsPreferenceFeature.FEATURE_NAME); }

        public boolean isShowKeyInfo() { return mShowKeyInfo; }
        public void setShowKeyInfo(boolean isShow, IDataEffect effectItem) { mShowKeyInfo = isShow; }
        public Map<String, Integer> getShowPolicy() { return new HashMap<>(mShow); }
        public void setShowPolicy(Map<String, Integer> preference, boolean isClear, IDataEffect effectItem) { putAll(mShow, preference, isClear); changed("show"); }
        public int getShowPolicy(String key) { return get(mShow, key); }
        public int getEnablePolicy(String key) { return get(mEnable, key); }
        public Map<String, Integer> getEnablePolicy() { return new HashMap<>(mEnable); }
        public void setEnablePolicy(Map<String, Integer> preference, boolean isClear, IDataEffect effectItem) { putAll(mEnable, preference, isClear); changed("enable"); }
        public void updateIndexMap(Context context, List<ContentValues> indexData) { }
        public Set<String> getHideKeysWithChild(Context context) {
            Set<String> keys = new HashSet<>();
            for (Map.Entry<String, Integer> entry : mShow.entrySet()) {
                if (entry.getValue() == SettingsPreferenceFeature.SHOW_POLICY_FORCE_HIDE) {
                    keys.add(entry.getKey());
                }
            }
            return keys;
        }

        private static void putAll(Map<String, Integer> target, Map<String, Integer> values, boolean clear) {
            if (clear) {
                target.clear();
            }
            if (values != null) {
                target.putAll(values);
            }
        }
    }

    public static class UserManager extends HostFeature implements UserManagerInterface {
        private final Map<String, Integer> mPolicies = new HashMap<>();

        public UserManager() { super(UserManagerFeature.FEATURE_NAME); }

        public int getUserRestrictionPolicy(String restrictionKey) { return get(mPolicies, restrictionKey); }
        public void setUserRestrictionPolicy(String restrictionKey, int policy, IDataEffect effect) { mPolicies.put(restrictionKey, policy); }
    }

    /** Runs the commands registered for a phase when its boot hook gets that phase. */
    public static class BootCmds extends HostFeature implements BootCmdInterface, GetBoot {
        private final List<BootCmd> mCmds = new ArrayList<>();
        private final List<String> mAppCmds = new ArrayList<>();
        private final List<String> mRan = new ArrayList<>();
        private IDataBaseFeatureBoot mBoot;

        public BootCmds() { super(BootCmdFeature.FEATURE_NAME); }

        public void addBootCmd(List<BootCmd> list, boolean override) { put(mCmds, list, override); }
        public void removeBootCmd(List<BootCmd> list) { mCmds.removeAll(list); }
        public List<BootCmd> getBootCmd(int process, String owner) {
            List<BootCmd> result = new ArrayList<>();
            for (BootCmd cmd : mCmds) {
                if (owner == null || BootCmdFeature.CMD_OWNER_ALL.equals(owner) || owner.equals(cmd.getOwner())) {
                    result.add(cmd);
                }
            }
            return result;
        }
        public void addAppBootCmd(List<String> list, boolean override) { put(mAppCmds, list, override); }
        public List<String> getAppBootCmd() { return new ArrayList<>(mAppCmds); }
        public void onBootPhase(int phase, Object data) {
            for (BootCmd cmd : new ArrayList<>(mCmds)) {
                if (cmd.getPhase() == phase) {
                    runCmd(cmd);
                }
            }
        }
        /** Records the command as run; the stand-in has no shell to hand it to. */
        public void runCmd(BootCmd bootCmd) { mRan.add(bootCmd.getCmd()); }
        public List<String> getRanCmds() { return new ArrayList<>(mRan); }

        public IDataBaseFeatureBoot getBoot() {
            if (mBoot == null) {
                mBoot = new IDataBaseFeatureBoot() {
                    @Override
                    public void onBootPhase(int phase, Object arg) {
                        BootCmds.this.onBootPhase(phase, arg);
                    }
                };
            }
            return mBoot;
        }
        public void releaseBoot() { mBoot = null; }
    }

    public static class Camera extends HostFeature implements CameraInterface {
        private final Map<Integer, Integer> mPolicies = new HashMap<>();
        public Camera() { super(CameraFeature.FEATURE_NAME); }
        public int getRealNumberOfCameras() { return android.hardware.Camera.getNumberOfCameras(); }
        public int getCameraFeaturePolicy(int cameraId) { return get(mPolicies, cameraId); }
        public void setCameraFeaturePolicy(int cameraId, int policy, IDataEffect effect) { mPolicies.put(cameraId, policy); }
    }

    public static class Gps extends HostFeature implements GpsInterface {
        private int mPolicy;
        public Gps() { super(GpsFeature.FEATURE_NAME); }
        public int getGpsFeaturePolicy() { return mPolicy; }
        public void setGpsFeaturePolicy(int policy, IDataEffect effect) { mPolicy = policy; }
    }

    public static class Usb extends HostFeature implements UsbInterface {
        private int mPolicy;
        public Usb() { super(UsbFeature.FEATURE_NAME); }
        public int getUsbDataFeaturePolicy() { return mPolicy; }
        public void seUsbDataFeaturePolicy(int policy, IDataEffect effect) { mPolicy = policy; }
    }

    public static class Adb extends HostFeature implements AdbInterface {
        private int mPolicy;
        private boolean mEnable;
        public Adb() { super(AdbFeature.FEATURE_NAME); }
        public int getAdbFeaturePolicy() { return mPolicy; }
        public void setAdbFeaturePolicy(int policy, IDataEffect effect) { mPolicy = policy; }
        public boolean isEnable() { return mEnable; }
        public void setEnable(boolean enable) { mEnable = enable; }
    }

    /** The device has no touch-panel nodes to switch, so none is reported. */
    public static class Glove extends HostFeature implements GloveInterface {
        private boolean mEnable;
        public Glove() { super(GloveFeature.FEATURE_NAME); }
        public boolean isEnable() { return mEnable; }
        public void setEnable(boolean enable) { mEnable = enable; }
        public void onSystemReady() { }
        public List<String> getGloveNodes() { return new ArrayList<>(); }
    }

    public static class Wifi extends HostFeature implements WifiInterface {
        private boolean mAllowChange = true;
        private int mPolicy;
        public Wifi() { super(WifiFeature.FEATURE_NAME); }
        public void setAllowChangeState(boolean allow) { mAllowChange = allow; }
        public boolean isAllowChangeState() { return mAllowChange; }
        public int getWifiFeaturePolicy() { return mPolicy; }
        public void setWifiFeaturePolicy(int policy, IDataEffect effect) { mPolicy = policy; }
    }

    public static class Hotspot extends HostFeature implements HotspotInterface {
        private int mPolicy;
        public Hotspot() { super(HotspotFeature.FEATURE_NAME); }
        public int getHotspotFeaturePolicy() { return mPolicy; }
        public void setHotspotFeaturePolicy(int policy, IDataEffect effect) { mPolicy = policy; }
    }

    public static class AdvancedWifi extends HostFeature implements AdvancedWifiInterface {
        private final Map<String, String> mProps = new HashMap<>();
        private int mPowerSaveMode;
        private boolean mRoamEnable;
        private int mRoamDelta;
        private int mRoamTrigger;
        private int mBand;
        private String mCountry;
        private List<String> mBlack24 = new ArrayList<>();
        private List<String> mBlack5 = new ArrayList<>();
        private int mFilterPolicy;
        private final List<String> mWhite = new ArrayList<>();
        private final List<String> mBlack = new ArrayList<>();

        public AdvancedWifi() { super(AdvancedWifiFeature.FEATURE_NAME); }

        public void setPowerSaveMode(int mode) { mPowerSaveMode = mode; }
        public int getPowerSaveMode() { return mPowerSaveMode; }
        public void setWifiRoamEnable(boolean enable) { mRoamEnable = enable; }
        public boolean getWifiRoamEnable() { return mRoamEnable; }
        public void setWifiRoamDelta(int delta) { mRoamDelta = delta; }
        public int getWifiRoamDelta() { return mRoamDelta; }
        public void setWifiRoamTrigger(int trigger) { mRoamTrigger = trigger; }
        public int getWifiRoamTrigger() { return mRoamTrigger; }
        public void setWifiBand(int band) { mBand = band; changed("band"); }
        public int getWifiBand() { return mBand; }
        public void setCountry(String country) { mCountry = country; changed("country"); }
        public String getCountry() { return mCountry; }
        public void setChannelBlackList24g(List<String> channels) { mBlack24 = new ArrayList<>(channels); changed("black24"); }
        public List<String> getChannelBlackList24g() { return new ArrayList<>(mBlack24); }
        public void setChannelBlackList5g(List<String> channels) { mBlack5 = new ArrayList<>(channels); changed("black5"); }
        public List<String> getChannelBlackList5g() { return new ArrayList<>(mBlack5); }
        public List<String> getChannelSupportList24g(String country) { return split(AdvancedWifiFeature.COUNTRY_CHANNEL_SUPPORT_24G.get(country)); }
        public List<String> getChannelSupportList5g(String country) { return split(AdvancedWifiFeature.COUNTRY_CHANNEL_SUPPORT_5G.get(country)); }
        public void setWifiFilterPolicy(int policy) { mFilterPolicy = policy; changed("filter"); }
        public int getWifiFilterPolicy() { return mFilterPolicy; }
        public void addWhiteList(String[] ssidList) { addAll(mWhite, ssidList); }
        public void addWhiteList(String macList) { addAll(mWhite, macList.split(",")); }
        public List<String> getWhiteList() { return new ArrayList<>(mWhite); }
        public void clearWhiteList() { mWhite.clear(); changed("white"); }
        public void removeWhiteList(String ssid) { mWhite.remove(ssid); changed("white"); }
        public void addBlackList(String[] ssidList) { addAll(mBlack, ssidList); }
        public void addBlackList(String macList) { addAll(mBlack, macList.split(",")); }
        public List<String> getBlackList() { return new ArrayList<>(mBlack); }
        public void clearBlackList() { mBlack.clear(); changed("black"); }
        public void removeBlackList(String ssid) { mBlack.remove(ssid); changed("black"); }
        public void importConfig(String path) { }
        public void exportConfig(String path) { }
        public void setProperty(String namespace, String operation, String value) { mProps.put(namespace + "." + operation, value); }
        public void removeProperty(String namespace, String operation) { mProps.remove(namespace + "." + operation); }
        public String getProperty(String namespace, String operation) { return mProps.get(namespace + "." + operation); }
        public boolean save() { return true; }
        public boolean isModified() { return false; }
        public void reset() { }
        public void factoryReset() { mProps.clear(); }

        private void addAll(List<String> target, String[] items) {
            for (String item : items) {
                if (!target.contains(item)) {
                    target.add(item);
                }
            }
            changed("list");
        }

        private static List<String> split(String channels) {
            List<String> list = new ArrayList<>();
            if (channels != null) {
                for (String channel : channels.split(",")) {
                    list.add(channel);
                }
            }
            return list;
        }
    }

    public static class Sim extends HostFeature implements SimInterface {
        private final Map<Integer, Integer> mSimPolicies = new HashMap<>();
        private final Map<Integer, Integer> mDataPolicies = new HashMap<>();
        public Sim() { super(SimFeature.FEATURE_NAME); }
        public void setSimFeaturePolicy(int slotId, int policy, IDataEffect effect) { mSimPolicies.put(slotId, policy); }
        public int getSimFeaturePolicy(int slotId) { return get(mSimPolicies, slotId); }
        public void setMobileDataPolicy(int slotId, int policy, IDataEffect effect) { mDataPolicies.put(slotId, policy); }
        public int getMobileDataPolicy(int slotId) { return get(mDataPolicies, slotId); }
        public int getSimCount() { return 2; }
    }

    public static class PowerSave extends HostFeature implements PowerSaveInterface {
        private boolean mOn;
        private int mPolicy;
        public PowerSave() { super(PowerSaveFeature.FEATURE_NAME); }
        public boolean isPowerSaveMode() { return mOn; }
        public boolean setPowerSaveModeEnabled(boolean enabled) { mOn = enabled; return true; }
        public int getPowerSaveModeFeaturePolicy() { return mPolicy; }
        public boolean setPowerSaveModeFeatureEnable(int enable) { mPolicy = enable; return true; }
    }

    /** Keeps the screen state and what was asked of it; there is no device to power off or reboot. */
    public static class Power extends HostFeature implements PowerInterface {
        private boolean mInteractive = true;
        private String mShutdownReason;
        private String mRebootReason;
        private String mWakeReason;
        private long mUserActivity;
        public Power() { super(PowerFeature.FEATURE_NAME); }
        public void shutdown(boolean confirm, String reason, boolean wait) { mShutdownReason = reason; mInteractive = false; }
        public void reboot(String reason, boolean wait) { mRebootReason = reason; }
        public void goToSleep(long time, int reason, int flags) { mInteractive = false; }
        public void wakeUp(long time, String reason) { mInteractive = true; mWakeReason = reason; }
        public void userActivity(long when, int event, int flags) { mUserActivity = when; }
        public boolean isInteractive() { return mInteractive; }
        public String getShutdownReason() { return mShutdownReason; }
        public String getRebootReason() { return mRebootReason; }
        public String getWakeReason() { return mWakeReason; }
        public long getUserActivity() { return mUserActivity; }
    }

    /**
     * The ROM is described through setRom. There is no recovery partition: update keeps the
     * request as the status, and addCallback keeps the callback bundles.
     */
    public static class Recovery extends HostFeature implements RecoveryInterface {
        private String mRomVersionCode;
        private int mRomVersion = -1;
        private String mRomUid;
        private boolean mAbDevice;
        private Bundle mStatus = new Bundle();
        private final List<Bundle> mCallbacks = new ArrayList<>();
        private int mPolicy;
        public Recovery() { super(RecoveryFeature.FEATURE_NAME); }
        public void setRom(String versionCode, int version, String uid, boolean abDevice) {
            mRomVersionCode = versionCode;
            mRomVersion = version;
            mRomUid = uid;
            mAbDevice = abDevice;
        }
        public String getRomVersionCode() { return mRomVersionCode; }
        public int getRomVersion() { return mRomVersion; }
        public String getRomUid() { return mRomUid; }
        public boolean isAbDevice() { return mAbDevice; }
        public Bundle getStatus() { return new Bundle(mStatus); }
        public void onBoot() { }
        public void update(Bundle data) { mStatus = new Bundle(data); }
        public void addCallback(Bundle data) { mCallbacks.add(data); }
        public int getRecoveryFeaturePolicy() { return mPolicy; }
        public void setRecoveryFeaturePolicy(int policy, IDataEffect effect) { mPolicy = policy; }
    }

    /**
     * Key configs are kept under the virtual key code they are added with (CoreApiKey uses the
     * action). Before queueing, a key matching a remap config is held back and its target key
     * simulated instead; simulated keys and strings are recorded, as there is no input system.
     */
    public static class Key extends HostFeature implements KeyInterface {
        private final Map<Integer, List<KeyConfig>> mConfigs = new LinkedHashMap<>();
        private final List<String> mSimulated = new ArrayList<>();
        private int mAA1Mode;
        private boolean mFn;
        private boolean mFnOnce;
        private boolean mArrow;
        public Key() { super(KeyFeature.FEATURE_NAME); }
        public void setAA1Mode(int mode) { mAA1Mode = mode; }
        public int getAA1Mode() { return mAA1Mode; }
        public void addKeyConfig(int virtualKeyCode, KeyConfig keyConfig) { addKeyConfigs(virtualKeyCode, Collections.singletonList(keyConfig)); }

        /** A config for a key already configured under this code replaces the older one. */
        public void addKeyConfigs(int virtualKeyCode, List<KeyConfig> keyConfigList) {
            for (KeyConfig config : keyConfigList) {
                remove(virtualKeyCode, config.getKeyInfo());
                configs(virtualKeyCode).add(config);
            }
            changed(Integer.toString(virtualKeyCode));
        }
        public void removeKeyConfig(int virtualKeyCode, KeyConfig keyConfig) { removeKeyConfigs(virtualKeyCode, Collections.singletonList(keyConfig)); }
        public void removeKeyConfig(int virtualKeyCode, KeyInfo keyInfo) { remove(virtualKeyCode, keyInfo); changed(Integer.toString(virtualKeyCode)); }
        public void removeKeyConfigs(int virtualKeyCode, List<KeyConfig> keyConfigList) { configs(virtualKeyCode).removeAll(keyConfigList); changed(Integer.toString(virtualKeyCode)); }

        /** The configs for this key code (or for any key code), those matching the event if one is given. */
        public List<KeyConfig> getKeyConfigs(int physicalKeyCode, KeyEvent keyEvent) {
            List<KeyConfig> result = new ArrayList<>();
            for (List<KeyConfig> configs : mConfigs.values()) {
                for (KeyConfig config : configs) {
                    int keyCode = config.getKeyInfo().getKeyCode();
                    if ((keyCode == KeyFeature.KEYINFO_ALL_KEYCODE || keyCode == physicalKeyCode)
                            && (keyEvent == null || config.matchKey(keyEvent))) {
                        result.add(config);
                    }
                }
            }
            return result;
        }
        public List<KeyConfig> getKeyConfigs(int physicalKeyCode) { return getKeyConfigs(physicalKeyCode, null); }
        public KeyConfig getKeyConfig(int physicalKeyCode, KeyEvent keyEvent) {
            List<KeyConfig> configs = getKeyConfigs(physicalKeyCode, keyEvent);
            return configs.isEmpty() ? null : configs.get(0);
        }

        public int onDispatchPhase(KeyEvent keyEvent, int phrase, int metaState, Object args) {
            if (phrase == KeyFeature.KEY_DISPATCH_BEFORE_QUEUE_START && !KeyFeature.isSimulateKey(keyEvent)) {
                for (KeyConfig config : getKeyConfigs(keyEvent.getKeyCode(), keyEvent)) {
                    if (config instanceof KeyConfig.RemapKeyConfig) {
                        simulateKey(((KeyConfig.RemapKeyConfig) config).getRemapKeyCode(), keyEvent.getAction());
                        return KeyFeature.IDATA_ACTION_PASS_NOT_TO_USER;
                    }
                }
            }
            return 0;
        }
        public void simulateKey(int keyCode, int type) { mSimulated.add(Integer.toString(keyCode)); }
        public void simulateKeySync(int keyCode, int type) { simulateKey(keyCode, type); }
        public void simulateString(String subString, int type) { mSimulated.add(subString); }
        public List<String> getSimulated() { return new ArrayList<>(mSimulated); }
        public boolean isDisabled(KeyEvent keyEvent) {
            for (KeyConfig config : getKeyConfigs(keyEvent.getKeyCode(), keyEvent)) {
                if (config.getAction() == KeyFeature.KEY_ACTION_DISABLE) {
                    return true;
                }
            }
            return false;
        }
        public void setFnEnable(boolean fnEnable) { mFn = fnEnable; }
        public boolean isFnEnable() { return mFn; }
        public void setFnOnceEnable(boolean fnOnceEnable) { mFnOnce = fnOnceEnable; }
        public boolean isFnOnceEnable() { return mFnOnce; }
        public void setArrowEnable(boolean arrowEnable) { mArrow = arrowEnable; }
        public boolean isArrowEnable() { return mArrow; }

        private List<KeyConfig> configs(int virtualKeyCode) {
            if (!mConfigs.containsKey(virtualKeyCode)) {
                mConfigs.put(virtualKeyCode, new ArrayList<KeyConfig>());
            }
            return mConfigs.get(virtualKeyCode);
        }

        private void remove(int virtualKeyCode, KeyInfo keyInfo) {
            for (KeyConfig config : new ArrayList<>(configs(virtualKeyCode))) {
                if (config.getKeyInfo().equals(keyInfo)) {
                    configs(virtualKeyCode).remove(config);
                }
            }
        }
    }

    /**
     * The device's traffic is given through addBucket(networkType, bucket). A query keeps the
     * buckets inside its time range (and of its uid, tag and state) as a result, paged by id until
     * released.
     */
    public static class NetStats extends HostFeature implements NetworkStatsInterface {
        private final Map<Integer, List<IDataBucket>> mTraffic = new HashMap<>();
        private final Map<Integer, List<IDataBucket>> mResults = new HashMap<>();
        private int mNextId;
        public NetStats() { super(NetworkStatsFeature.FEATURE_NAME); }
        public void addBucket(int networkType, IDataBucket bucket) {
            if (!mTraffic.containsKey(networkType)) {
                mTraffic.put(networkType, new ArrayList<IDataBucket>());
            }
            mTraffic.get(networkType).add(bucket);
        }
        public void clearBuckets() { mTraffic.clear(); }
        public int querySummary(int networkType, String subscriberId, long startTimeInMs, long endTimeInMs) {
            return queryDetailsForUidTagState(networkType, subscriberId, startTimeInMs, endTimeInMs, Bucket.UID_ALL, Bucket.TAG_NONE, Bucket.STATE_ALL);
        }
        public int queryDetails(int networkType, String subscriberId, long startTimeInMs, long endTimeInMs) {
            return querySummary(networkType, subscriberId, startTimeInMs, endTimeInMs);
        }
        public int queryDetailsForUidTagState(int networkType, String subscriberId, long startTimeInMs, long endTimeInMs, int uid, int tag, int state) {
            List<IDataBucket> result = new ArrayList<>();
            List<IDataBucket> traffic = mTraffic.get(networkType);
            for (IDataBucket b : traffic == null ? new ArrayList<IDataBucket>() : traffic) {
                if (b.getBeginTimeStamp() >= startTimeInMs && b.getEndTimeStamp() <= endTimeInMs
                        && (uid == Bucket.UID_ALL || b.getUid() == uid) && b.getTag() == tag
                        && (state == Bucket.STATE_ALL || b.getState() == state)) {
                    result.add(b);
                }
            }
            mResults.put(mNextId, result);
            return mNextId++;
        }
        public List<IDataBucket> getBucketList(int id, int index, int count) {
            List<IDataBucket> result = mResults.get(id);
            if (result == null || index >= result.size()) {
                return null;
            }
            return new ArrayList<>(result.subList(index, Math.min(result.size(), index + count)));
        }
        public void releaseBucketList(int id) { mResults.remove(id); }
    }

    /** Each list setter replaces its list unless told to append. */
    public static class NetFilter extends HostFeature implements NetFilterInterface {
        private int mMode;
        private final List<String> mWhite = new ArrayList<>();
        private final List<String> mBlack = new ArrayList<>();
        public NetFilter() { super(NetFilterFeature.FEATURE_NAME); }
        public void setNetFilterMode(int netFilterMode) { mMode = netFilterMode; }
        public int getNetFilterMode() { return mMode; }
        public void setNetFilterWhiteList(List<String> whiteList, boolean isAppend) { put(mWhite, whiteList, !isAppend); }
        public void setNetFilterBlackList(List<String> blackList, boolean isAppend) { put(mBlack, blackList, !isAppend); }
        public List<String> getNetFilterWhiteList() { return new ArrayList<>(mWhite); }
        public List<String> getNetFilterBlackList() { return new ArrayList<>(mBlack); }
    }

    public static class Ntp extends HostFeature implements NtpInterface {
        private final List<String> mServers = new ArrayList<>();
        private long mInterval;
        public Ntp() { super(NtpFeature.FEATURE_NAME); }
        public void setNtpServers(List<String> servers, boolean enabled) {
            mServers.clear();
            if (enabled) {
                mServers.addAll(servers);
            }
            changed(NtpFeature.CONFIG_TAG_NTP_SERVERS);
        }
        public List<String> getNtpServers() { return new ArrayList<>(mServers); }
        public long getNtpInterval() { return mInterval; }
        public void setNtpInterval(long interval) { mInterval = interval; changed(NtpFeature.CONFIG_TAG_NTP_POLL_INTERVAL); }
    }

    public static class Notifications extends HostFeature implements NotificationInterface {
        private boolean mEnable;
        private final List<NotificationFilterItem> mItems = new ArrayList<>();
        public Notifications() { super(NotificationFeature.FEATURE_NAME); }
        public void setEnable(boolean isEnable) { mEnable = isEnable; }
        public boolean isEnable() { return mEnable; }
        public List<NotificationFilterItem> getList() { return new ArrayList<>(mItems); }
        public void setList(List<NotificationFilterItem> list, boolean clearSet) { put(mItems, list, clearSet); }
        public void removeList(List<NotificationFilterItem> list) { mItems.removeAll(list); }
        public boolean isHideNotification(String pkg, Notification notification) {
            if (mEnable) {
                for (NotificationFilterItem item : mItems) {
                    if (item.isMatch(pkg, notification)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public static class ScreenLock extends HostFeature implements ScreenLockInterface {
        private int mType = ScreenLockFeature.SCREEN_LOCK_TYPE_SWIPE;
        private byte[] mCredential;
        public ScreenLock() { super(ScreenLockFeature.FEATURE_NAME); }
        public void saveScreenCredential(int type, byte[] pattern) { mType = type; mCredential = pattern; }
        public byte[] getCredential() { return mCredential; }
        public void unlockScreen() { }
        public void setScreenLockNone() { saveScreenCredential(ScreenLockFeature.SCREEN_LOCK_TYPE_NONE, null); }
        public void setScreenLockPattern(List<LockPatternView.Cell> pattern) {
            List<PatternCell> cells = new ArrayList<>();
            for (LockPatternView.Cell cell : pattern) {
                cells.add(new PatternCell(cell.getRow(), cell.getColumn()));
            }
            saveScreenCredential(ScreenLockFeature.SCREEN_LOCK_TYPE_PATTERN, PatternCell.patternToByteArray(cells));
        }
        public void setScreenLockSwipe() { saveScreenCredential(ScreenLockFeature.SCREEN_LOCK_TYPE_SWIPE, null); }
        public void setScreenLockPin(String pin) { saveScreenCredential(ScreenLockFeature.SCREEN_LOCK_TYPE_PIN, pin.getBytes()); }
        public void setScreenLockPassword(String password) { saveScreenCredential(ScreenLockFeature.SCREEN_LOCK_TYPE_PASSWORD, password.getBytes()); }
        public int getScreenLockType() { return mType; }
    }

    public static class ScreenShot extends HostFeature implements ScreenShotInterface {
        private boolean mEnable = true;
        public ScreenShot() { super(ScreenShotFeature.FEATURE_NAME); }
        public boolean isScreenShotFeatureEnable() { return mEnable; }
        public boolean setScreenShotFeatureEnable(boolean enable) { mEnable = enable; return true; }
    }

    public static class StatusBarDisable extends HostFeature implements StatusBarDisableInterface {
        private int mDisable1;
        private int mDisable2;
        private int mCustom;
        public StatusBarDisable() { super(StatusBarDisableFeature.FEATURE_NAME); }
        public int getDisable1() { return mDisable1; }
        public int getDisable2() { return mDisable2; }
        public void setDisable1(int disable, IDataEffect effect) { mDisable1 = disable; changed(StatusBarDisableFeature.CONFIG_STATUS_BAR_DISABLE1); }
        public void setDisable2(int disable, IDataEffect effect) { mDisable2 = disable; changed(StatusBarDisableFeature.CONFIG_STATUS_BAR_DISABLE2); }
        public int getCustomDisable() { return mCustom; }
        public void setCustomDisable(int disable, IDataEffect effect) { mCustom = disable; changed(StatusBarDisableFeature.CONFIG_STATUS_BAR_DISABLE_CUSTOM); }
    }

    /** Mode bits: WHITELIST/BLACKLIST decide which tiles show, the DISABLE_ ones which stay usable. */
    public static class StatusBarUi extends HostFeature implements StatusBarUiInterface {
        private int mMode;
        private final List<String> mWhite = new ArrayList<>();
        private final List<String> mBlack = new ArrayList<>();
        private boolean mSettingButton = true;
        public StatusBarUi() { super(StatusBarUiFeature.FEATURE_NAME); }
        public boolean setQSTileFilterMode(int mode, IDataEffect effect) { mMode = mode; changed("qs_tile_filter_mode"); return true; }
        public int getQSTileFilterMode() { return mMode; }
        public boolean setQSTileWhiteList(List<String> ll, boolean cover, IDataEffect effect) { put(mWhite, ll, cover); changed("qs_tile_white_list"); return true; }
        public List<String> getQSTileWhiteList() { return new ArrayList<>(mWhite); }
        public boolean setQSTileBlackList(List<String> ll, boolean cover, IDataEffect effect) { put(mBlack, ll, cover); changed("qs_tile_black_list"); return true; }
        public List<String> getQSTileBlackList() { return new ArrayList<>(mBlack); }
        public List<String> removeDisableQSTile(List<String> ll) {
            List<String> usable = new ArrayList<>();
            for (String tile : ll) {
                if (passes(tile, StatusBarUiFeature.QSTILE_FILTER_MODE_DISABLE_WHITELIST, StatusBarUiFeature.QSTILE_FILTER_MODE_DISABLE_BLACKLIST)) {
                    usable.add(tile);
                }
            }
            return usable;
        }
        public boolean isQSTileShow(String tile) {
            return passes(tile, StatusBarUiFeature.QSTILE_FILTER_MODE_WHITELIST, StatusBarUiFeature.QSTILE_FILTER_MODE_BLACKLIST);
        }
        public boolean isStatusBarSettingButtonEnable() { return mSettingButton; }
        public boolean setStatusBarSettingButtonEnable(boolean enable) { mSettingButton = enable; changed("setting_button_enable"); return true; }

        private boolean passes(String tile, int whiteBit, int blackBit) {
            if ((mMode & whiteBit) != 0 && !mWhite.contains(tile)) {
                return false;
            }
            return (mMode & blackBit) == 0 || !mBlack.contains(tile);
        }
    }

    public static class StatusBarExpandable extends HostFeature implements StatusBarExpandableInterface {
        private boolean mEnable = true;
        public StatusBarExpandable() { super(StatusBarExpandableFeature.FEATURE_NAME); }
        public boolean isEnable() { return mEnable; }
        public void setEnable(boolean enable, IDataEffect effect) { mEnable = enable; changed(StatusBarExpandableFeature.CONFIG_TAG_ENABLE); }
    }

    public static class NavBar extends HostFeature implements NavBarInterface {
        private boolean mShow = true;
        public NavBar() { super(NavBarFeature.FEATURE_NAME); }
        public boolean isShow() { return mShow; }
        public void setShow(boolean isShow) { mShow = isShow; changed(NavBarFeature.CONFIG_TAG_SHOW); }
    }
}
