/*
 * Offers a static facade for managing apps on the device: default launcher, recent tasks, enable
 * states, boot start, install and uninstall policy lists, runtime permissions, app ops, battery
 * optimization, kiosk mode and keep-alive lists. Most calls go through one of three
 * IDataBaseManager clients, each held in a Singleton. Each client looks up a named binder service
 * and turns a RemoteException into a default return value. A few setters are posted to
 * CoreApiGlobal's background handler and return before the remote call runs; the rest are
 * synchronous. The install, uninstall and kiosk parameter classes pack their options into Bundles,
 * and the install and uninstall ones include an IResultCallback binder that passes the outcome to
 * abstract onSuccess and onFail methods. The installer-check, running-mode and start-filter
 * methods call framework feature classes directly instead of a service.
 */
package com.lorrevan.coreapi.sdk.api;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.IResultCallback;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.base.service.IDataBaseManager;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.framework.feature.app.AppInstallFeature;
import com.lorrevan.core.os.framework.feature.app.AppKioskModeFeature;
import com.lorrevan.core.os.framework.feature.app.AppRunningFeature;
import com.lorrevan.core.os.framework.feature.app.AppStartFeature;
import com.lorrevan.core.os.framework.feature.app.AppStartFilter;
import com.lorrevan.core.os.framework.feature.app.AppStartInterface;
import com.lorrevan.core.os.framework.feature.app.AppUninstallFeature;
import com.lorrevan.core.os.framework.feature.app.SetLauncherFeature;
import com.lorrevan.core.os.utils.IDataUtils;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.service.ICoreApiAppService;
import com.lorrevan.coreapi.service.ICoreApiAppService2;
import com.lorrevan.coreapi.settings.ICoreApiAppBatteryOptimizationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoreApiApp {

    public static final String TAG = "CoreApiApp";

    public static final String SERVICE_NAME = "coreapi_app";
    /**
     * Holder for the client behind most methods; its create() override builds the AppApiImpl that
     * the static methods reach through get().
     */
    private static Singleton<AppApiImpl> mAppApiImpl = new Singleton<AppApiImpl>() {
        @Override
        protected AppApiImpl create() {
            return new AppApiImpl();
        }
    };
    /**
     * Same pattern for the battery-optimization client, which is the only one of the three that
     * binds in the settings package, not the service package.
     */
    private static Singleton<AppBatteryOptimizationImpl> mAppBatteryOptimizationImpl = new Singleton<AppBatteryOptimizationImpl>() {
        @Override
        protected AppBatteryOptimizationImpl create() {
            return new AppBatteryOptimizationImpl();
        }
    };
    /**
     * Same pattern for the client of the second app service, used only by the kiosk-mode and
     * keep-alive methods.
     */
    private static Singleton<AppApi2Impl> mAppApi2Impl = new Singleton<AppApi2Impl>() {
        @Override
        protected AppApi2Impl create() {
            return new AppApi2Impl();
        }
    };

    /**
     * 获取默认启动器的组件
     */
    public static ComponentName getLauncher() {
        // Synchronous remote read; returns null when the call fails with RemoteException and the
        // exception handler returns.
        return mAppApiImpl.get().getLauncher();
    }

    /**
     * @param launcher 启动器的组件
     * @hide 设置默认启动器的组件
     */
    public static void setLauncher(ComponentName launcher) {
        // A null component is dropped before anything is posted, and there is no callback to
        // report it.
        if (launcher == null) return;

        //本应用自身与其它应用使用不同的flag
        if (CoreApiGlobal.getContext().getPackageName().equals(launcher.getPackageName())) {
            setLauncher(launcher, 1, null);
        } else {
            setLauncher(launcher, 2, null);
        }
    }

    /**
     * 设置默认启动器的组件，可以指定回调。推荐使用setLauncher(ComponentName)设置
     *
     * @hide 设置默认启动器的组件
     */
    public static void setLauncher(final ComponentName componentName,
                                   final int flags,
                                   final SetLauncherFeature.setLauncherCallback callback) {
        // The whole remote call runs on CoreApiGlobal's background handler, so this method returns
        // before the launcher changes, and the callback, if any, fires later.
        CoreApiGlobal.getBgHandler().post(new Runnable() {
            @Override
            public void run() {
                // With no callback no binder is created, and AppApiImpl then puts a null binder
                // under "callback".
                IResultCallback.Stub binderCallback = null;
                if (callback != null) {
                    binderCallback = new IResultCallback.Stub() {
                        @Override
                        public void onResult(Bundle result) throws RemoteException {
                            // A null result bundle is dropped, so neither onSuccess nor onFail
                            // runs for it.
                            if (result != null) {
                                // Missing keys fall back: success to false and the message to
                                // "unknow". onSuccess receives whatever component the service put
                                // under "componentName", which is null if that key is absent.
                                boolean success = result.getBoolean("success", false);
                                ComponentName cn = (ComponentName) result.getParcelable("componentName");
                                String msg = result.getString("msg", "unknow");
                                if (success) {
                                    callback.onSuccess(cn);
                                } else {
                                    callback.onFail(msg);
                                }
                            }
                        }

                        // Progress reports are ignored; only onResult reaches the caller's
                        // callback.
                        @Override
                        public void onProcess(Bundle result) throws RemoteException {

                        }
                    };
                }
                // Runs on the background thread. If the remote call itself fails, the exception
                // goes to handleRunningException and the callback is never invoked.
                mAppApiImpl.get().setLauncher(componentName, flags, binderCallback);
            }
        });
    }

    /**
     * 获取这个用户最近打开的应用列表
     *
     * @param maxNum 最多获取多少个
     * @param flags  {@link ActivityManager#RECENT_WITH_EXCLUDED}...
     */
    public static List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags) {
        // Synchronous; returns null when the remote call fails, and clearRecentTasks treats that
        // as nothing to clear.
        return mAppApiImpl.get().getRecentTasks(maxNum, flags);
    }

    /**
     * 移除最近任务
     *
     * @param taskId 任务id
     */
    public static void removeRecentTask(final int taskId) {
        // Posted, so the task is removed after this method returns; clearRecentTasks posts one
        // such runnable per task.
        CoreApiGlobal.getBgHandler().post(new Runnable() {
            @Override
            public void run() {
                mAppApiImpl.get().removeRecentTask(taskId);
            }
        });
    }

    /**
     * 清空最近打开应用列表
     *
     * @param pkgWhiteList 不清理列表中应用的信息
     */
    public static void clearRecentTasks(List<String> pkgWhiteList) {
        // Asks for at most 48 tasks with flags 0, so any recent task beyond those returned is left
        // in place.
        List<ActivityManager.RecentTaskInfo> recents = getRecentTasks(48, 0);
        if (recents != null) {
            for (ActivityManager.RecentTaskInfo info : recents) {
                String pkg = "";
                if (info.baseIntent != null && info.baseIntent.getComponent() != null)
                    pkg = info.baseIntent.getComponent().getPackageName();
                // Tasks are matched by the package of their base intent's component. With a null
                // or empty whitelist every returned task is removed. For example, whitelist
                // [com.a] with tasks of com.a and com.b posts a removal only for the com.b task.
                if (pkgWhiteList != null && pkgWhiteList.size() > 0 && pkgWhiteList.contains(pkg)) {
                    continue;
                }
                // From Android Q (API 29) the task is identified by taskId; on earlier releases
                // the older id field of RecentTaskInfo is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    removeRecentTask(info.taskId);
                } else {
                    removeRecentTask(info.id);
                }
            }
        }
    }

    /**
     * 强制停止应用
     */
    public static void forceStopPackage(String packageName) {
        // Synchronous, unlike the enable-state setters; a RemoteException goes to the handler and
        // the caller gets no signal.
        mAppApiImpl.get().forceStopPackage(packageName);
    }

    /**
     * 设置应用程序的禁用状态
     *
     * @param packageName 要修改的应用程序包名
     * @param newState    新的状态。有效data是 {@link android.content.pm.PackageManager#COMPONENT_ENABLED_STATE_ENABLED},
     *                    {@link android.content.pm.PackageManager#COMPONENT_ENABLED_STATE_DISABLED},
     *                    or {@link android.content.pm.PackageManager#COMPONENT_ENABLED_STATE_DEFAULT} 恢复默认value.
     * @param flags       可选行为标志 {@link android.content.pm.PackageManager#DONT_KILL_APP}.
     */
    public static void setApplicationEnabledSetting(final String packageName, final int newState, final int flags) {

        // Posted to the background handler, so a getApplicationEnabledSetting called right after
        // this may still see the old state.
        CoreApiGlobal.getBgHandler().post(new Runnable() {
            @Override
            public void run() {
                mAppApiImpl.get().setApplicationEnabledSetting(packageName, newState, flags);
            }
        });
    }

    /**
     * 获取应用程序的禁用状态
     *
     * @param packageName 要查询的应用程序包名
     * @return 包的启用设置。有效的返回值是。
     * {@link android.content.pm.PackageManager#COMPONENT_ENABLED_STATE_DEFAULT},
     * {@link android.content.pm.PackageManager#COMPONENT_ENABLED_STATE_ENABLED},
     * {@link android.content.pm.PackageManager#COMPONENT_ENABLED_STATE_DISABLED}, or
     * {@link android.content.pm.PackageManager#COMPONENT_ENABLED_STATE_DISABLED_USER}.
     */
    public static int getApplicationEnabledSetting(String packageName) {
        // Synchronous; on RemoteException returns COMPONENT_ENABLED_STATE_DEFAULT, as the client's
        // fallback shows.
        return mAppApiImpl.get().getApplicationEnabledSetting(packageName);
    }

    /**
     * 启用或禁用应用程序中的组件
     *
     * @param componentName 要修改的组件。它必须存在于应用程序的包中。
     * @param newState      新的状态。有效data是 {@link android.content.pm.PackageManager#COMPONENT_ENABLED_STATE_ENABLED},
     *                      {@link android.content.pm.PackageManager#COMPONENT_ENABLED_STATE_DISABLED},
     *                      or {@link android.content.pm.PackageManager#COMPONENT_ENABLED_STATE_DEFAULT} 恢复默认value.
     * @param flags         可选行为标志，可以使用
     *                      {@link android.content.pm.PackageManager#DONT_KILL_APP} 等以上值来控制此设置更改时要执行的操作
     */
    public static void setComponentEnabledSetting(final ComponentName componentName, final int newState, final int flags) {
        // Also posted, so a getComponentEnabledSetting called right after this can run before the
        // change is applied.
        CoreApiGlobal.getBgHandler().post(new Runnable() {
            @Override
            public void run() {
                mAppApiImpl.get().setComponentEnabledSetting(componentName, newState, flags);
            }
        });
    }

    /**
     * 获取应用程序中某个组件的禁用状态
     *
     * @param componentName 要查询的组件。它必须存在于应用程序的包中。
     * @return 组件的启用状态
     */
    public static int getComponentEnabledSetting(ComponentName componentName) {
        return mAppApiImpl.get().getComponentEnabledSetting(componentName);
    }

    /**
     * 获取开机自启动列表
     */
    public static List<String> getBootStart() {
        // Returns null when the remote call fails.
        return mAppApiImpl.get().getBootStart();
    }

    /**
     * 设置开机自启动. 系统将按顺序执行
     *
     * @param cmds  要设置的用于启动应用程序的命令或包名
     * @param cover 是否覆盖已有列表。如果不覆盖，则添加cmds到已有列表后
     */
    public static void addBootStart(List<String> cmds, boolean cover) {
        // Package names are turned into am commands before sending. If any package is unknown,
        // convertToAmCommand throws IllegalArgumentException here and nothing is sent, not even
        // the valid entries.
        mAppApiImpl.get().addBootStart(convertToAmCommand(cmds), cover);
    }

    /**
     * Normalises each entry to an am command. Trimmed text that begins with "am" is kept as is;
     * anything else is looked up as a package and rewritten from its launch intent. For example,
     * "com.example.app" whose launch activity is com.example.app.MainActivity becomes "am start -n
     * com.example.app/com.example.app.MainActivity". Input order is preserved.
     */
    private static List<String> convertToAmCommand(List<String> cmds) {

        // Null or empty input, or having no IDataGlobal context to resolve packages with, returns
        // the list untouched. In the no-context case, package names reach the service untrimmed
        // and unconverted.
        if (cmds == null || cmds.size() <= 0 || IDataGlobal.getContext() == null)
            return cmds;

        List<String> ret = new ArrayList<>();

        for (String cmd : cmds) {

            // A null element throws NullPointerException here. Kept commands are trimmed too, so "
            // am start ..." is sent without its leading space.
            cmd = cmd.trim();

            if (cmd.startsWith("am"))
                ret.add(cmd);
            else {
                //尝试获取LaunchIntent
                Intent intent = IDataGlobal.getContext().getPackageManager().getLaunchIntentForPackage(cmd);
                // The first package with no launch intent aborts the whole conversion, and the
                // entries converted before it are discarded along with it.
                if (intent == null) {
                    throw new IllegalArgumentException("Can not find launch intent for " + cmd);
                } else {
                    // flattenToString yields "package/class" with the fully qualified class name,
                    // the form that am start -n takes.
                    cmd = "am start -n " + intent.getComponent().flattenToString();
                    ret.add(cmd);
                }
            }
        }

        return ret;
    }

    /**
     * 获取安装模式
     */
    public static int getInstallMode() {
        // Returns 0 if the remote call fails, so a failure looks the same as a mode whose value is
        // 0.
        return mAppApiImpl.get().getInstallMode();
    }

    /**
     * 设置安装模式
     *
     * @param mode 安装模式
     */
    public static void setInstallMode(int mode) {
        mAppApiImpl.get().setInstallMode(mode);
    }

    /**
     * 获取安装白名单
     */
    public static List<String> getInstallWhiteList() {
        // Built on getInstallWhiteList2, so entries that fromString rejects are skipped here too.
        // The result is never null; a failed call gives an empty list.
        List<AppInstallWhiteListItem> list = getInstallWhiteList2();
        List<String> ret = new ArrayList<>();
        if (list != null) {
            for (AppInstallWhiteListItem item : list) {
                ret.add(item.getPackageName());
            }
        }
        return ret;
    }

    /**
     * Reads the raw strings from the service and parses each one with
     * AppInstallWhiteListItem.fromString, keeping only non-null results. A failed call yields an
     * empty list, not null.
     */
    public static List<AppInstallWhiteListItem> getInstallWhiteList2() {

        List<String> data = mAppApiImpl.get().getInstallWhiteList();
        List<AppInstallWhiteListItem> ret = new ArrayList<>();
        if (data != null) {
            for (String s : data) {
                AppInstallWhiteListItem item = AppInstallWhiteListItem.fromString(s);
                if (item != null)
                    ret.add(item);
            }
        }
        return ret;
    }

    /**
     * 设置安装白名单
     *
     * @param list  要设置的包名列表
     * @param cover true 覆盖原有设置，false 添加到原有设置之后
     */
    public static void setInstallWhiteList(List<String> list, boolean cover) {
        // Strings are passed to the service as given, without the checkValid filter and JSON
        // encoding that setInstallWhiteList2 applies.
        mAppApiImpl.get().setInstallWhiteList(list, cover);
    }

    /**
     * Encodes each item as the text of its toJson(), dropping items whose checkValid() is false; a
     * null element throws NullPointerException. For example, three items with one invalid sends
     * two strings.
     */
    public static void setInstallWhiteList2(List<AppInstallWhiteListItem> list, boolean cover) {
        List<String> data = new ArrayList<>();
        if (list != null) {
            for (AppInstallWhiteListItem item : list) {
                if (item.checkValid())
                    data.add(item.toJson().toString());
            }
        }
        // Even a null or fully invalid list is sent, as an empty list, so the cover flag still
        // reaches the service.
        setInstallWhiteList(data, cover);
    }

    /**
     * 从安装白名单中移除
     */
    public static void removeInstallWhiteList(List<String> list) {
        mAppApiImpl.get().removeInstallWhiteList(list);
    }

    /**
     * 获取安装黑名单
     */
    public static List<String> getInstallBlackList() {
        // Returns null when the remote call fails.
        return mAppApiImpl.get().getInstallBlackList();
    }

    /**
     * 设置安装黑名单
     *
     * @param cover true 覆盖原有设置，false 添加到原有设置之后
     */
    public static void setInstallBlackList(List<String> list, boolean cover) {
        mAppApiImpl.get().setInstallBlackList(list, cover);
    }

    /**
     * 从安装黑名单中移除
     */
    public static void removeInstallBlackList(List<String> list) {
        mAppApiImpl.get().removeInstallBlackList(list);
    }

    /**
     * Describes one install request. A subclass supplies onSuccess and onFail, and install() turns
     * the object into a Bundle through getParams. The APK comes either from a path or from an open
     * ParcelFileDescriptor, one per constructor.
     */
    public static abstract class AppInstallParams {
        private ParcelFileDescriptor mPfd;
        private String mPath;
        /**
         * mFlags collects the INSTALL_FLAGS_* option bits (black list, white list and password
         * check), while mFlags2 is a separate word for INSTALL_FLAGS2_* bits such as auto start.
         */
        private int mFlags;
        private int mFlags2;
        /**
         * Both PendingIntents are optional and are put into the Bundle only when set.
         */
        private PendingIntent mSuccessPendingIntent;
        private PendingIntent mFailPendingIntent;

        public AppInstallParams(String path) {
            mPath = path;
        }

        public AppInstallParams(ParcelFileDescriptor pfd) {
            mPfd = pfd;
        }

        /**
         * 安装完成后是否启动
         */
        public void setAutoStart(boolean start) {
            // Sets or clears only the auto-start bit and leaves the other bits of mFlags2 alone;
            // clearing a bit that was never set changes nothing.
            if (start) {
                mFlags2 |= AppInstallFeature.INSTALL_FLAGS2_AUTO_START;
            } else {
                mFlags2 &= ~AppInstallFeature.INSTALL_FLAGS2_AUTO_START;
            }
        }

        /**
         * 设置是否忽略黑名单
         */
        public void setIgnoreBlackList(boolean ignore) {
            // Uses the same set-or-clear pattern on mFlags. setIgnoreWhiteList and
            // setIgnoreCheckPwd share this word, so the three options combine in any order.
            if (ignore) {
                mFlags |= AppInstallFeature.INSTALL_FLAGS_IGNORE_BLACK_LIST;
            } else {
                mFlags &= ~AppInstallFeature.INSTALL_FLAGS_IGNORE_BLACK_LIST;
            }
        }

        /**
         * 设置是否忽略白名单
         */
        public void setIgnoreWhiteList(boolean ignore) {
            if (ignore) {
                mFlags |= AppInstallFeature.INSTALL_FLAGS_IGNORE_WHITE_LIST;
            } else {
                mFlags &= ~AppInstallFeature.INSTALL_FLAGS_IGNORE_WHITE_LIST;
            }
        }

        /**
         * 设置安装成功后发送的广播
         */
        public void setSuccessPendingIntent(PendingIntent pi) {
            mSuccessPendingIntent = pi;
        }

        /**
         * 设置安装失败后发送的广播
         */
        public void setFailPendingIntent(PendingIntent pi) {
            mFailPendingIntent = pi;
        }

        /**
         * 设置是否跳过密码安全检查
         */
        public void setIgnoreCheckPwd(boolean ignore) {
            if (ignore) {
                mFlags |= AppInstallFeature.INSTALL_FLAGS_IGNORE_CHECK_PWD;
            } else {
                mFlags &= ~AppInstallFeature.INSTALL_FLAGS_IGNORE_CHECK_PWD;
            }
        }

        protected Bundle getParams() {

            // Checked only when install() builds the request. An empty path with no descriptor
            // throws UnsupportedOperationException, which install() does not catch, so it reaches
            // the caller.
            if (TextUtils.isEmpty(mPath) && mPfd == null) {
                throw new UnsupportedOperationException("no apk to install");
            }

            Bundle params = new Bundle();
            // A non-empty path takes precedence, and the descriptor is sent only when there is no
            // path.
            if (!TextUtils.isEmpty(mPath)) {
                params.putString("path", mPath);
            } else {
                params.putParcelable("pfd", mPfd);
            }
            // Both flag words are always included, as 0 when no option was set.
            params.putInt("flags", mFlags);
            params.putInt("flags2", mFlags2);
            if (mSuccessPendingIntent != null) {
                params.putParcelable("successPendingIntent", mSuccessPendingIntent);
            }
            if (mFailPendingIntent != null) {
                params.putParcelable("failPendingIntent", mFailPendingIntent);
            }
            // A new callback binder is built on every getParams call. Results arrive through this
            // binder, so onSuccess and onFail run on the thread that delivers the incoming binder
            // call, not inside install().
            IResultCallback.Stub binderCallback = new IResultCallback.Stub() {
                @Override
                public void onResult(Bundle result) throws RemoteException {
                    // A missing "success" key reads as false and leads to onFail. The package name
                    // passed on success is the one the service reports, not the path.
                    boolean success = result.getBoolean("success");
                    String msg = result.getString("msg");
                    String packageName = result.getString("packageName");
                    if (success) {
                        onSuccess(packageName);
                    } else {
                        onFail(msg);
                    }
                }

                // Progress updates are ignored.
                @Override
                public void onProcess(Bundle result) throws RemoteException {

                }
            };
            params.putBinder("callback", binderCallback);
            return params;
        }

        /**
         * Receives the "packageName" value from the result, which is null if the service leaves it
         * out.
         */
        protected abstract void onSuccess(String pkg);

        protected abstract void onFail(String error);
    }

    /**
     * 安装apk
     */
    public static void install(AppInstallParams params) {
        // Synchronous dispatch; the outcome comes later through the params' onSuccess or onFail,
        // not as a return value.
        mAppApiImpl.get().install(params);
    }

    /**
     * 获取卸载模式
     */
    public static int getUninstallMode() {
        // Returns 0 when the remote call fails.
        return mAppApiImpl.get().getUninstallMode();
    }

    /**
     * 设置卸载模式
     *
     * @param mode 卸载模式
     */
    public static void setUninstallMode(int mode) {
        mAppApiImpl.get().setUninstallMode(mode);
    }

    /**
     * 获取系统组件卸载黑名单
     */
    public static List<String> getUninstallBlackList() {
        // Returns null when the remote call fails.
        return mAppApiImpl.get().getUninstallBlackList();
    }

    /**
     * 设置系统组件卸载黑名单
     *
     * @param cover        true 覆盖原有设置，false 添加到原有设置之后
     */
    public static void setUninstallBlackList(List<String> packageNames, boolean cover) {
        mAppApiImpl.get().setUninstallBlackList(packageNames, cover);
    }

    /**
     * 从系统组件卸载黑名单中移除
     */
    public static void removeUninstallBlackList(List<String> packageNames) {
        mAppApiImpl.get().removeUninstallBlackList(packageNames);
    }

    /**
     * Describes one uninstall request by package name; like AppInstallParams, the result returns
     * through a callback binder to onSuccess or onFail.
     */
    public static abstract class AppUninstallParams {
        private String mPackageName;
        private int mFlags;

        public AppUninstallParams(String packageName) {
            mPackageName = packageName;
        }

        /**
         * 设置是否忽略黑名单
         */
        public void setIgnoreBlackList(boolean ignore) {
            // Only the black-list bit is touched here.
            if (ignore) {
                mFlags |= AppUninstallFeature.UNINSTALL_FLAGS_IGNORE_BLACK_LIST;
            } else {
                mFlags &= ~AppUninstallFeature.UNINSTALL_FLAGS_IGNORE_BLACK_LIST;
            }
        }

        /**
         * Replaces the whole flag word, black-list bit included, so call order matters.
         * setIgnoreBlackList(true) followed by setFlags(0) leaves no bit set, while setFlags(0)
         * followed by setIgnoreBlackList(true) keeps the bit.
         */
        public void setFlags(int flags) {
            mFlags = flags;
        }

        protected Bundle getParams() {
            Bundle params = new Bundle();
            // The package name is sent without any check, so a null name is sent as null.
            params.putString("pkg", mPackageName);
            params.putInt("flags", mFlags);
            IResultCallback.Stub binderCallback = new IResultCallback.Stub() {
                @Override
                public void onResult(Bundle result) throws RemoteException {
                    boolean success = result.getBoolean("success");
                    String packageName = result.getString("packageName");
                    // A missing "code" key reads as 0.
                    int code = result.getInt("code");
                    String msg = result.getString("msg");
                    if (success) {
                        onSuccess(packageName);
                    } else {
                        // The failure text joins the code and the message. For example, code -2
                        // with msg "denied" gives "Error -2,denied", and a null msg appears as
                        // "null".
                        onFail("Error " + code + "," + msg);
                    }
                }

                @Override
                public void onProcess(Bundle result) throws RemoteException {

                }
            };
            params.putBinder("callback", binderCallback);
            return params;
        }

        protected abstract void onSuccess(String pkg);

        protected abstract void onFail(String error);
    }

    /**
     * 卸载apk
     */
    public static void uninstall(AppUninstallParams params) {
        // Synchronous dispatch; the result comes through the params' callback.
        mAppApiImpl.get().uninstall(params);
    }

    /**
     * 获取 Device Owner
     */
    public static ComponentName getDeviceOwner() {
        // Returns null when the remote call fails.
        return mAppApiImpl.get().getDeviceOwner();
    }

    /**
     * 设置 Device Owner
     */
    public static void setDeviceOwner(ComponentName cn) {
        mAppApiImpl.get().setDeviceOwner(cn);
    }


    /**
     * 获取应用的权限列表
     */
    public static List<String> getPermissions(String packageName) {
        // Returns null when the remote call fails.
        return mAppApiImpl.get().getPermissions(packageName);
    }

    /**
     * 判断权限是否授予
     *
     * @return {@link PackageManager.PERMISSION_GRANTED}, {@link PackageManager.PERMISSION_DENIED}
     */
    public static int checkRuntimePermission(String packageName, String permission) {
        // A failed call returns 0, which is the value of PackageManager.PERMISSION_GRANTED, so the
        // return value alone cannot tell a failure from a granted permission.
        return mAppApiImpl.get().checkRuntimePermission(packageName, permission);
    }

    /**
     * 授予权限
     *
     * @param packages    要授予权限的应用包名列表
     * @param permissions 要授予的权限名称列表，例如：{@link Manifest.permission#READ_PHONE_STATE}
     */
    public static void grantRuntimePermission(List<String> packages, List<String> permissions) {
        mAppApiImpl.get().grantRuntimePermission(packages, permissions);
    }

    /**
     * 撤销权限授权
     *
     * @param packages    要撤销权限的应用包名列表
     * @param permissions 要撤销的权限名称列表，例如：{@link Manifest.permission#READ_PHONE_STATE}
     */
    public static void revorkRuntimePermission(List<String> packages, List<String> permissions) {
        mAppApiImpl.get().revorkRuntimePermission(packages, permissions);
    }

    /**
     * 获取自动授予全部权限的包名
     */
    public static List<String> getGrantAllRuntimePermissionPkgs() {
        // Returns null when the remote call fails.
        return mAppApiImpl.get().getGrantAllRuntimePermissionPkgs();
    }

    /**
     * 授予全部权限
     *
     * @param packages 要授予权限的应用包名列表
     * @param cover    true 覆盖原有设置，false 添加到原有设置之后
     */
    public static void grantAllRuntimePermission(List<String> packages, boolean cover) {
        mAppApiImpl.get().grantAllRuntimePermission(packages, cover);
    }


    /**
     * 某个应用是否允许对应的权限项
     *
     * @param packageName 例如 浏览器：com.android.browser
     * @param op          权限 例如：AppOpsManager.OPSTR_WIFI_SCAN
     * @return true 允许
     */
    public static boolean isAppOpAllowed(String packageName, String op) {
        // Returns false when the remote call fails, the same as a denied op.
        return mAppApiImpl.get().isAppOpAllowed(packageName, op);
    }

    /**
     * 设置某个应用对应某项权限的管控状态
     *
     * @param packageName 例如 浏览器：com.android.browser
     * @param op          权限 例如：AppOpsManager.OPSTR_WIFI_SCAN
     * @param mode        {@link AppOpsManager.MODE_ALLOWED}, {@link AppOpsManager.MODE_IGNORED}
     */
    public static void setAppOpMode(String packageName, String op, int mode) {
        mAppApiImpl.get().setAppOpMode(packageName, op, mode);
    }

    /**
     * 返回拦截过滤器列表
     *
     * @return 若返回null，说明当前版本未提供此功能
     */
    public static List<AppStartFilter> getAppStartFilterList() {
        // Calls AppStartFeature in-process, not any binder service. A null result means the
        // feature is absent or does not implement AppStartInterface.
        IDataBaseFeature feature = AppStartFeature.getInstance();
        if (feature != null && feature instanceof AppStartInterface) {
            AppStartInterface startInterface = (AppStartInterface) feature;
            return startInterface.getAppStartFilterList();
        }
        return null;
    }

    /**
     * 设置拦截过滤器列表
     *
     * @param filterlist 要添加的过滤器，不可空
     * @param cover      true 覆盖原有设置，false 添加到原有设置之后
     */
    public static void setStartActivityFilter(List<AppStartFilter> filterlist, boolean cover) {
        // Does nothing when the feature is absent or lacks AppStartInterface, and the caller gets
        // no sign that the filters were not stored.
        IDataBaseFeature feature = AppStartFeature.getInstance();
        if (feature != null && feature instanceof AppStartInterface) {
            AppStartInterface startInterface = (AppStartInterface) feature;
            startInterface.addAppStartFilter(filterlist, cover);
        }
    }

    /**
     * Binder client for the "coreapi_app" service in the package that
     * CoreApiGlobal.getServicePackageName() names. Every wrapper calls getService(), catches only
     * RemoteException and hands it to IDataGlobal.handleRunningException. When that handler
     * returns, getters fall back to null, 0, false or the enable-state default. Other runtime
     * exceptions pass through to the caller.
     */
    private static class AppApiImpl extends IDataBaseManager<ICoreApiAppService> {

        public AppApiImpl() {
            super(CoreApiGlobal.getServicePackageName());
        }

        @Override
        protected ICoreApiAppService getServiceByBinder(IBinder binder) {
            // Wraps the binder found under getServiceName() in the generated proxy.
            return ICoreApiAppService.Stub.asInterface(binder);
        }

        @Override
        protected ICoreApiAppService getServiceDefault() {
            // Supplies the AIDL-generated Default implementation, whose methods do nothing and
            // return 0, false or null.
            return new ICoreApiAppService.Default();
        }

        @Override
        protected String getServiceName() {
            return SERVICE_NAME;
        }

        public ComponentName getLauncher() {
            try {
                return getService().getLauncher();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        /**
         * Packs the component, the flags and the callback binder into one Bundle; the service sees
         * a null "callback" when the caller passed none.
         */
        public void setLauncher(ComponentName componentName, int flags, final IResultCallback callback) {
            try {
                Bundle data = new Bundle();
                data.putParcelable("componentName", componentName);
                data.putInt("flags", flags);
                data.putBinder("callback", callback != null ? callback.asBinder() : null);
                getService().setLauncher(data);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags) {
            try {
                return getService().getRecentTasks(maxNum, flags);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public void removeRecentTask(int taskId) {
            try {
                getService().removeRecentTask(taskId);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public void forceStopPackage(String packageName) {
            try {
                getService().forceStopPackage(packageName);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public List<String> getBootStart() {
            try {
                return getService().getBootStart();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public void addBootStart(List<String> cmds, boolean cover) {
            try {
                getService().addBootStart(cmds, cover);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public int getInstallMode() {
            try {
                return getService().getInstallMode();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return 0;
        }

        public void setInstallMode(int mode) {
            try {
                getService().setInstallMode(mode);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public List<String> getInstallWhiteList() {
            try {
                return getService().getInstallWhiteList();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public void setInstallWhiteList(List<String> list, boolean cover) {
            try {
                getService().setInstallWhiteList(list, cover);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public void removeInstallWhiteList(List<String> list) {
            try {
                getService().removeInstallWhiteList(list);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public List<String> getInstallBlackList() {
            try {
                return getService().getInstallBlackList();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public void setInstallBlackList(List<String> list, boolean cover) {
            try {
                getService().setInstallBlackList(list, cover);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public void removeInstallBlackList(List<String> list) {
            try {
                getService().removeInstallBlackList(list);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public void install(AppInstallParams params) {
            try {
                // getParams runs inside the try block but throws UnsupportedOperationException,
                // not RemoteException, so a request with no APK escapes this catch.
                Bundle data = params.getParams();
                getService().install(data);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public int getUninstallMode() {
            try {
                return getService().getUninstallMode();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return 0;
        }

        public void setUninstallMode(int mode) {
            try {
                getService().setUninstallMode(mode);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }


        public List<String> getUninstallBlackList() {
            try {
                return getService().getUninstallBlackList();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public void setUninstallBlackList(List<String> packageNames, boolean cover) {
            try {
                getService().setUninstallBlackList(packageNames, cover);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public void removeUninstallBlackList(List<String> packageNames) {
            try {
                getService().removeUninstallBlackList(packageNames);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public void uninstall(AppUninstallParams params) {
            try {
                // Each call builds a fresh callback binder through getParams.
                Bundle data = params.getParams();
                getService().uninstall(data);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public ComponentName getDeviceOwner() {
            try {
                return getService().getDeviceOwner();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public void setDeviceOwner(ComponentName cn) {
            try {
                getService().setDeviceOwner(cn);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public List<String> getPermissions(String packageName) {
            try {
                return getService().getPermissions(packageName);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public int checkRuntimePermission(String packageName, String permission) {
            try {
                return getService().checkRuntimePermission(packageName, permission);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return 0;
        }

        public void grantRuntimePermission(List<String> packages, List<String> permissions) {
            try {
                getService().grantRuntimePermission(packages, permissions);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public void revorkRuntimePermission(List<String> packages, List<String> permissions) {
            try {
                getService().revorkRuntimePermission(packages, permissions);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public List<String> getGrantAllRuntimePermissionPkgs() {
            try {
                return getService().getGrantAllRuntimePermissionPkgs();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public void grantAllRuntimePermission(List<String> packages, boolean cover) {
            try {
                getService().grantAllRuntimePermission(packages, cover);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public boolean isAppOpAllowed(String packageName, String op) {
            try {
                return getService().isAppOpAllowed(packageName, op);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }

        public void setAppOpMode(String packageName, String op, int mode) {
            try {
                getService().setAppOpMode(packageName, op, mode);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public void setApplicationEnabledSetting(String packageName, int newState, int flags) {
            try {
                getService().setApplicationEnabledSetting(packageName, newState, flags);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public int getApplicationEnabledSetting(String packageName) {
            try {
                return getService().getApplicationEnabledSetting(packageName);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            // A failed call cannot be told apart from a package with no override.
            return PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
        }

        public void setComponentEnabledSetting(ComponentName componentName, int newState, int flags) {
            try {
                getService().setComponentEnabledSetting(componentName, newState, flags);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public int getComponentEnabledSetting(ComponentName componentName) {
            try {
                return getService().getComponentEnabledSetting(componentName);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            // A failed call looks like a component with no override.
            return PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
        }
    }

    /**
     * Returned by getAppBatteryOptimizationMode when the remote call fails; it differs from the
     * three mode constants below.
     */
    public static final int APP_BATT_OPTIMIZATION_UNKNOWN = -1;

    /**
     * 限制（受限）
     */
    public static final int APP_BATT_OPTIMIZATION_RESTRICTED = 1;

    /*
     * 不限制（不优化）
     */
    public static final int APP_BATT_OPTIMIZATION_UNRESTRICTED = 2;

    /*
     * 优化
     */
    public static final int APP_BATT_OPTIMIZATION_OPTIMIZED = 3;

    /**
     * 获取界面设置中"耗电优化"的白名单（不含系统白名单）
     */
    public static List<String> getAppBatteryOptimizationWhiteListExceptSys() {
        // The list from the service is changed in place, and removeAll drops every occurrence. For
        // example, all [a, b, c] with system list [b] returns [a, c]. A null full list returns
        // null, and a null system list returns the full list unchanged.
        List<String> all = mAppBatteryOptimizationImpl.get().getAppBatteryOptimizationWhiteList();
        if (all != null) {
            List<String> sys = mAppBatteryOptimizationImpl.get().getAppBatteryOptimizationSysWhiteList();
            if (sys != null)
                all.removeAll(sys);
        }
        return all;
    }

    /**
     * 获取某个应用程序界面设置中的"耗电优化"状态
     *
     * @param packageName 要查询的应用包名
     */
    public static int getAppBatteryOptimizationMode(String packageName) {
        // Returns APP_BATT_OPTIMIZATION_UNKNOWN when the remote call fails.
        return mAppBatteryOptimizationImpl.get().getAppBatteryOptimizationMode(packageName);
    }

    /**
     * @param packageName 要设置的应用包名
     * @param mode        要设置的状态
     * @return 设置是否成功
     */
    public static boolean setAppBatteryOptimizationMode(String packageName, int mode) {
        // Returns false when the remote call fails, the same as a refused change.
        return mAppBatteryOptimizationImpl.get().setAppBatteryOptimizationMode(packageName, mode);
    }

    /**
     * Client for the "coreapi_settings_app_battery_optimization" service. It binds in the package
     * from CoreApiGlobal.getSettingsPackageName(), not the service package the other two clients
     * use, and follows the same catch-and-default pattern.
     */
    private static class AppBatteryOptimizationImpl extends IDataBaseManager<ICoreApiAppBatteryOptimizationService> {

        public AppBatteryOptimizationImpl() {
            super(CoreApiGlobal.getSettingsPackageName());
        }

        @Override
        protected ICoreApiAppBatteryOptimizationService getServiceByBinder(IBinder binder) {
            return ICoreApiAppBatteryOptimizationService.Stub.asInterface(binder);
        }

        @Override
        protected ICoreApiAppBatteryOptimizationService getServiceDefault() {
            return new ICoreApiAppBatteryOptimizationService.Default();
        }

        @Override
        protected String getServiceName() {
            return "coreapi_settings_app_battery_optimization";
        }

        public List<String> getAppBatteryOptimizationWhiteList() {
            try {
                return getService().getAppBatteryOptimizationWhiteList();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public List<String> getAppBatteryOptimizationSysWhiteList() {
            try {
                return getService().getAppBatteryOptimizationSysWhiteList();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public int getAppBatteryOptimizationMode(String packageName) {
            try {
                return getService().getAppBatteryOptimizationMode(packageName);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            // A failure maps to APP_BATT_OPTIMIZATION_UNKNOWN (-1), outside the 1 to 3 range of
            // the mode constants.
            return APP_BATT_OPTIMIZATION_UNKNOWN;
        }

        public boolean setAppBatteryOptimizationMode(String packageName, int mode) {
            try {
                return getService().setAppBatteryOptimizationMode(packageName, mode);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }

    }

    /**
     * @return 是否支持安装验证
     */
    public static boolean isInstallerCheckEnable() {
        // Calls AppInstallFeature in-process with no binder client; the other installer-check
        // methods below do the same.
        return AppInstallFeature.isInstallerCheckEnable();
    }

    /**
     * 开关安装验证
     *
     * @param enable true 打开， false 关闭
     * @return true 操作成功，false 操作失败
     */
    public static boolean setInstallerCheckEnable(boolean enable) {
        return AppInstallFeature.setInstallerCheckEnable(enable);
    }

    /**
     * 添加安装验证白名单项
     *
     * @param packageName 包名
     * @return true 操作成功，false 操作失败
     */
    public static boolean addInstallerWhiteListPackage(String packageName) {
        return AppInstallFeature.addInstallerWhiteListPackage(packageName);
    }

    /**
     * 移除安装验证白名单项
     *
     * @param packageName 包名
     * @return true 操作成功，false 操作失败
     */
    public static boolean removeInstallerWhiteListPackage(String packageName) {
        return AppInstallFeature.removeInstallerWhiteListPackage(packageName);
    }

    /**
     * 获取管理模式
     */
    public static int getAppRunningMode() {
        // Mode and lists come from AppRunningFeature in-process. The list methods below choose the
        // black or white list by passing RUNNING_MODE_BLACK_LIST or RUNNING_MODE_WHITE_LIST.
        return AppRunningFeature.getMode();
    }

    /**
     * 设置管理模式
     *
     * @return true 操作成功，false 操作失败
     */
    public static boolean setAppRunningMode(int mode) {
        return AppRunningFeature.setMode(mode);
    }

    /**
     * 获取黑名单
     */
    public static List<String> getAppRunningBlacklist() {
        return AppRunningFeature.getPackageList(AppRunningFeature.RUNNING_MODE_BLACK_LIST);
    }

    /**
     * 设置黑名单
     *
     * @param cover true 覆盖原有设置，false 添加到原有设置之后
     * @return true 操作成功，false 操作失败
     */
    public static boolean setAppRunningBlacklist(List<String> list, boolean cover) {
        return AppRunningFeature.setPackageList(AppRunningFeature.RUNNING_MODE_BLACK_LIST, list, cover);
    }

    /**
     * 获取白名单
     */
    public static List<String> getAppRunningWhitelist() {
        return AppRunningFeature.getPackageList(AppRunningFeature.RUNNING_MODE_WHITE_LIST);
    }

    /**
     * 设置白名单
     *
     * @param cover true 覆盖原有设置，false 添加到原有设置之后
     * @return true 操作成功，false 操作失败
     */
    public static boolean setAppRunningWhitelist(List<String> list, boolean cover) {
        return AppRunningFeature.setPackageList(AppRunningFeature.RUNNING_MODE_WHITE_LIST, list, cover);
    }

    /**
     * Client for "coreapi_app2" in the service package, used for kiosk mode and keep-alive lists,
     * with the same catch-and-default pattern as AppApiImpl.
     */
    private static class AppApi2Impl extends IDataBaseManager<ICoreApiAppService2> {
        @Override
        protected ICoreApiAppService2 getServiceByBinder(IBinder service) {
            return ICoreApiAppService2.Stub.asInterface(service);
        }

        @Override
        protected ICoreApiAppService2 getServiceDefault() {
            return new ICoreApiAppService2.Default();
        }

        @Override
        protected String getServiceName() {
            return "coreapi_app2";
        }

        public AppApi2Impl() {
            super(CoreApiGlobal.getServicePackageName());
        }

        public Bundle getKioskModeSetting() {
            try {
                return getService().getKioskModeSetting();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            // Returns a null bundle on failure, which getKioskModeSetting turns into an empty
            // params object.
            return null;
        }

        public boolean setKioskModeSetting(Bundle params) {
            try {
                return getService().setKioskModeSetting(params);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }

        /**
         * clearKioskModeSetting always passes a null bundle here.
         */
        public boolean clearKioskModeSetting(Bundle params) {
            try {
                return getService().clearKioskModeSetting(params);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }

        public List<String> getAppKeepAliveList() {
            try {
                return getService().getAppKeepAliveList();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        public void setAppKeepAliveList(List<String> packageNames, boolean cover) {
            try {
                getService().setAppKeepAliveList(packageNames, cover);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

    }

    /**
     * Kiosk模式参数
     */
    public static class AppKioskModeParams {
        private String mPackageName;
        private String mClassName;
        /**
         * Holds the KIOSK_MODE_FLAG_* bits and the exit-type bits together; each setter changes
         * only its own bits.
         */
        private int mFlags;
        /**
         * String options keyed "exit_pwd" and "disable_app_start_exclude_packages"; the map is
         * created by the first addConfig.
         */
        private Map<String, String> mConfigs;

        /**
         * @param packageName 例："com.example.mainapp"
         *                    默认使用该应用唯一的Launcher Activity.
         */
        public AppKioskModeParams(String packageName) {
            // Passes null so that the two-argument constructor looks up the app's single launcher
            // activity.
            this(packageName, null);
        }

        /**
         * @param packageName  to use as main app
         * @param defaultClass example："com.example.mainapp.MainActivity".
         */
        public AppKioskModeParams(String packageName, String defaultClass) {
            // Validation happens at construction. An empty name or an app that is not installed
            // throws IllegalArgumentException, so these constructors never produce an object with
            // a missing package.
            if (TextUtils.isEmpty(packageName)) {
                throw new IllegalArgumentException("packageName is empty");
            }
            if (!IDataUtils.isAppExist(CoreApiGlobal.getContext(), packageName)) {
                throw new IllegalArgumentException("App " + packageName + " not exist");
            }

            mPackageName = packageName;

            if (TextUtils.isEmpty(defaultClass)) {
                //查找应用的Launcher Activity
                Intent intent = new Intent();
                // Queries launcher-category activities within the package and requires exactly one
                // match. For example, an app with two launcher activities throws "Find 2 Launcher
                // activity for ..." and must be built with an explicit class.
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(mPackageName);
                List<ResolveInfo> list = CoreApiGlobal.getContext().getPackageManager().queryIntentActivities(intent, 0);
                if (list == null || list.size() <= 0) {
                    throw new IllegalArgumentException("Can not find Launcher activity for " + mPackageName);
                }
                if (list.size() > 1) {
                    throw new IllegalArgumentException("Find " + list.size() + " Launcher activity for " + mPackageName);
                }
                // Stores the fully qualified activity name taken from the resolved ActivityInfo.
                defaultClass = list.get(0).activityInfo.name;
            } else {
                //检查defaultClass是否有效
                Intent intent = new Intent();
                // An explicit component must resolve to exactly one activity of that package;
                // otherwise IllegalArgumentException is thrown.
                intent.setComponent(new ComponentName(packageName, defaultClass));
                List<ResolveInfo> list = CoreApiGlobal.getContext().getPackageManager().queryIntentActivities(intent, 0);
                if (list == null || list.size() <= 0 || list.size() > 1) {
                    throw new IllegalArgumentException("Invalid class " + defaultClass + " for " + packageName);
                }
            }

            mClassName = defaultClass;

        }

        /**
         * Rebuilds params from a Bundle that getParams wrote, using the same keys and skipping the
         * checks of the other constructors. A null bundle leaves package and class null, flags 0
         * and no configs.
         */
        public AppKioskModeParams(Bundle params) {
            if (params != null) {
                mPackageName = params.getString("kiosk_mode_package");
                mClassName = params.getString("kiosk_mode_class");
                mFlags = params.getInt("kiosk_mode_flags");
                // Configs arrive as one string, read back with the same ";" separator that
                // getParams writes with.
                mConfigs = IDataUtils.StringToMap(params.getString("kiosk_mode_configs"), ";");
            }
        }

        public String getPackageName() {
            return mPackageName;
        }

        public String getClassName() {
            return mClassName;
        }

        public int getFlags() {
            return mFlags;
        }

        /**
         * Returns null when there are no configs or the key is absent.
         */
        public String getConfig(String key) {
            if (mConfigs != null) {
                return mConfigs.get(key);
            }
            return null;
        }

        /**
         * 禁止顶部状态栏下拉
         */
        public void disableStatusbarExpand(boolean disable) {
            // Each disable method toggles one bit and leaves the other flags and the configs
            // alone.
            if (disable) {
                mFlags |= AppKioskModeFeature.KIOSK_MODE_FLAG_DISABLE_STATUSBAR_EXPAND;
            } else {
                mFlags &= ~AppKioskModeFeature.KIOSK_MODE_FLAG_DISABLE_STATUSBAR_EXPAND;
            }
        }

        /**
         * 禁止任务切换
         */
        public void disableAppSwitch(boolean disable) {
            if (disable) {
                mFlags |= AppKioskModeFeature.KIOSK_MODE_FLAG_DISABLE_APPSWITCH;
            } else {
                mFlags &= ~AppKioskModeFeature.KIOSK_MODE_FLAG_DISABLE_APPSWITCH;
            }
        }

        /**
         * 禁止进入其它应用
         *
         * @param excludePackageList 仍允许进入的应用包名
         */
        public void disableAppStart(boolean disable, List<String> excludePackageList) {
            // Disabling also stores the exclude list as a config string, and re-enabling removes
            // that entry, so a later disable must pass the list again. A null list is handed to
            // IDataUtils.ListToString as it is.
            if (disable) {
                mFlags |= AppKioskModeFeature.KIOSK_MODE_FLAG_DISABLE_APP_START;
                addConfig("disable_app_start_exclude_packages", IDataUtils.ListToString(excludePackageList));
            } else {
                mFlags &= ~AppKioskModeFeature.KIOSK_MODE_FLAG_DISABLE_APP_START;
                removeConfig("disable_app_start_exclude_packages");
            }
        }

        /**
         * 禁止Home Key或跳转默认桌面
         */
        public void disableHome(boolean disable) {
            if (disable) {
                mFlags |= AppKioskModeFeature.KIOSK_MODE_FLAG_DISABLE_HOME;
            } else {
                mFlags &= ~AppKioskModeFeature.KIOSK_MODE_FLAG_DISABLE_HOME;
            }
        }

        /**
         * 设置退出模式
         *
         * @param type 退出模式标志
         */
        public void setExitType(int type) {
            // Only the ALL_EXIT_TYPE bits (0x800, 0x1000 and 0x2000) are replaced, and any other
            // bits in type are dropped. For example, type 0x1800 sets 0x800 and 0x1000, while type
            // 0x4000 sets nothing.
            mFlags &= ~AppKioskModeFeature.ALL_EXIT_TYPE;
            mFlags |= (type & AppKioskModeFeature.ALL_EXIT_TYPE);
        }

        /**
         * An empty or null password clears both the check flag and the stored value. Otherwise the
         * flag is set and the stored value is IDataUtils.md5Decode32(pwd), not the text itself.
         */
        public void setExitPwd(String pwd) {
            if (TextUtils.isEmpty(pwd)) {
                mFlags &= ~AppKioskModeFeature.KIOSK_MODE_FLAG_EXIT_CHECK_PWD;
                removeConfig("exit_pwd");
            } else {
                mFlags |= AppKioskModeFeature.KIOSK_MODE_FLAG_EXIT_CHECK_PWD;
                addConfig("exit_pwd", IDataUtils.md5Decode32(pwd));
            }
        }

        /**
         * Creating the map only here means objects with no options send no "kiosk_mode_configs"
         * key.
         */
        private void addConfig(String key, String value) {
            if (mConfigs == null) {
                mConfigs = new HashMap<>();
            }
            mConfigs.put(key, value);
        }

        private void removeConfig(String key) {
            if (mConfigs != null) {
                mConfigs.remove(key);
            }
        }

        /**
         * Used by setKioskModeSetting; only the configs key is optional. A map emptied by
         * removeConfig is still written.
         */
        protected Bundle getParams() {

            Bundle params = new Bundle();
            params.putString("kiosk_mode_package", mPackageName);
            params.putString("kiosk_mode_class", mClassName);
            params.putInt("kiosk_mode_flags", mFlags);
            if (mConfigs != null) {
                params.putString("kiosk_mode_configs", IDataUtils.MapToString(mConfigs, ";"));
            }
            return params;
        }

    }

    /**
     * 获取当前Kiosk模式设置
     */
    public static AppKioskModeParams getKioskModeSetting() {
        // Never returns null. A failed or empty read yields an object whose package and class are
        // null and whose flags are 0, which is how a missing setting looks.
        return new AppKioskModeParams(mAppApi2Impl.get().getKioskModeSetting());
    }

    /**
     * 开启Kiosk模式
     *
     * @param params 要开启Kiosk模式的设置参数
     * @return true 开启成功，false 开启失败
     */
    public static boolean setKioskModeSetting(AppKioskModeParams params) {
        // A null params returns false without calling the service.
        if (params != null)
            return mAppApi2Impl.get().setKioskModeSetting(params.getParams());
        return false;
    }

    /**
     * 关闭Kiosk模式
     */
    public static boolean clearKioskModeSetting() {
        // Sends a null Bundle; the result is false on RemoteException.
        return mAppApi2Impl.get().clearKioskModeSetting(null);
    }

    public static List<String> getAppKeepAliveList() {
        // Returns null when the remote call fails.
        return mAppApi2Impl.get().getAppKeepAliveList();
    }

    /**
     * 设置应用不被任务清理
     *
     * @param cover    true 覆盖原有设置，false 添加到原有设置之后
     */
    public static void setAppKeepAliveList(List<String> packages, boolean cover) {
        mAppApi2Impl.get().setAppKeepAliveList(packages, cover);
    }

    /**
     * 添加到应用清理黑名单，指定应用不会被清理
     */
    public static void addAppKeepAlive(String pkg) {
        // Appends with cover false; an empty or null name is ignored without a call.
        if (!TextUtils.isEmpty(pkg)) {
            List<String> p = new ArrayList<>();
            p.add(pkg);
            mAppApi2Impl.get().setAppKeepAliveList(p, false);
        }
    }

    /**
     * 添加到应用清理黑名单，指定应用不会被清理
     */
    public static void addAppKeepAlive(String[] pkgs) {
        // Empty entries are filtered out, but an array holding only empty strings still makes a
        // call with an empty list.
        if (pkgs != null && pkgs.length > 0) {
            List<String> p = new ArrayList<>();
            for (String pkg : pkgs) {
                if (!TextUtils.isEmpty(pkg))
                    p.add(pkg);
            }
            mAppApi2Impl.get().setAppKeepAliveList(p, false);
        }
    }

    /**
     * 从应用清理黑名单中移除
     */
    public static void removeAppKeepAlive(String pkg) {
        if (!TextUtils.isEmpty(pkg)) {
            // Fetches the whole list, removes the name and writes the list back with cover true.
            // Nothing is written when the read fails or the name is absent. List.remove drops only
            // the first occurrence, so removing a from [a, b, a] writes [b, a].
            List<String> old = mAppApi2Impl.get().getAppKeepAliveList();
            if (old != null) {
                if (old.remove(pkg)) {
                    mAppApi2Impl.get().setAppKeepAliveList(old, true);
                }
            }
        }
    }

    /**
     * 从应用清理黑名单中移除
     */
    public static void removeAppKeepAlive(String[] pkgs) {
        if (pkgs != null && pkgs.length > 0) {
            List<String> old = mAppApi2Impl.get().getAppKeepAliveList();
            if (old != null) {
                boolean needUpdate = false;
                // Each name removes one occurrence. The list is written once at the end, and only
                // if at least one removal happened.
                for (String pkg : pkgs) {
                    if (!TextUtils.isEmpty(pkg)) {
                        if (old.remove(pkg))
                            needUpdate = true;
                    }
                }
                if (needUpdate) {
                    mAppApi2Impl.get().setAppKeepAliveList(old, true);
                }
            }
        }
    }
}
