/*
 * Static front end for the app-install feature. Each call looks up the feature named
 * FEATURE_APP_INSTALL through IDataFeatureFactory, checks which interface the returned object
 * implements, and forwards the call to it. The core check and list calls need AppInstallInterface
 * and return null or an empty list without it. The installer-check calls need
 * AppInstallInterfaceV1_ext1; without it they report the missing interface to
 * IDataGlobal.handleNoFeature and return false or null. The add and remove helpers are built on
 * the installer-check list getter and setter.
 */
package com.lorrevan.core.os.framework.feature.app;

import android.content.Context;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

import java.util.ArrayList;
import java.util.List;

public class AppInstallFeature {

    public static final String TAG = "AppInstallFeature";

    public static final String FEATURE_NAME = "FEATURE_APP_INSTALL";

    /**
     * INSTALL_MODE_MAX equals the white-list mode, 3, which is the highest numbered mode; NULL is
     * 0 and INVALID is -1.
     */
    public static final int INSTALL_MODE_INVALID = -1;
    public static final int INSTALL_MODE_DISABLE = 1;
    public static final int INSTALL_MODE_BLACK_LIST = 2;
    public static final int INSTALL_MODE_WHITE_LIST = 3;
    public static final int INSTALL_MODE_MAX = INSTALL_MODE_WHITE_LIST;
    public static final int INSTALL_MODE_NULL = 0;

    public static final String INSTALL_OWNER_ALL = "owner_all";
    public static final String INSTALLER_ADB = "adb";

    /**
     * Flag for installing the package silently.
     * @hide
     */
    public static final int INSTALL_FLAGS2_SILENT = 1;

    /**
     * Flag for auto start the app when install finished.
     * @hide
     */
    public static final int INSTALL_FLAGS2_AUTO_START = 2;

    /**
     * Flag for ignore the black list.
     * @hide
     */
    public static final int INSTALL_FLAGS_IGNORE_BLACK_LIST = 0x04000000;

    /**
     * Flag for ignore the white list.
     * @hide
     */
    public static final int INSTALL_FLAGS_IGNORE_WHITE_LIST = 0x02000000;

    /**
     * Flag for ignore the password check.
     * @hide
     */
    public static final int INSTALL_FLAGS_IGNORE_CHECK_PWD = 0x08000000;

    public static IDataBaseFeature getInstance(Context context) {
        // The context is not used, so both overloads return the same client.
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    public static String checkAppInstall(String caller, String owner, Signature[] sig, int flags) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof AppInstallInterface) {
            byte[] b = null;
            // Only the first signature's bytes are passed on; a null or empty array sends null.
            if (sig != null && sig.length > 0) {
                b = sig[0].toByteArray();
            }
            return ((AppInstallInterface) feature).checkAppInstall(caller, owner, b, flags);
        }
        return null;
    }

    public static List<String> getInstallWhiteListPkgs() {
        IDataBaseFeature feature = getInstance();
        // Never null: with no feature or no list, the result stays empty. Entries for which
        // AppListItem.fromString returns null are dropped, so only parsed package names remain.
        List<String> result = new ArrayList<String>();
        if (feature != null && feature instanceof AppInstallInterface) {
            List<String> list = ((AppInstallInterface) feature).getPackageList(INSTALL_MODE_WHITE_LIST);
            if (list != null) {
                for (String str : list) {
                    AppListItem ali = AppListItem.fromString(str);
                    if (ali != null) {
                        result.add(ali.getPackageName());
                    }
                }
            }
        }
        return result;
    }

    public static boolean isInstallerCheckEnable() {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof AppInstallInterfaceV1_ext1) {
            return ((AppInstallInterfaceV1_ext1) feature).isInstallerCheckEnable();
        } else {
            IDataGlobal.handleNoFeature(AppInstallInterfaceV1_ext1.class.getSimpleName());
        }
        return false;
    }

    public static boolean setInstallerCheckEnable(boolean b) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof AppInstallInterfaceV1_ext1) {
            return ((AppInstallInterfaceV1_ext1) feature).setInstallerCheckEnable(b);
        } else {
            IDataGlobal.handleNoFeature(AppInstallInterfaceV1_ext1.class.getSimpleName());
        }
        return false;
    }

    public static List<String> getInstallerCheckList() {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof AppInstallInterfaceV1_ext1) {
            return ((AppInstallInterfaceV1_ext1) feature).getInstallerCheckList();
        } else {
            IDataGlobal.handleNoFeature(AppInstallInterfaceV1_ext1.class.getSimpleName());
        }
        return null;
    }

    public static boolean setInstallerCheckList(List<String> list, boolean isClear) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof AppInstallInterfaceV1_ext1) {
            return ((AppInstallInterfaceV1_ext1) feature).setInstallerCheckList(list, isClear);
        } else {
            IDataGlobal.handleNoFeature(AppInstallInterfaceV1_ext1.class.getSimpleName());
        }
        return false;
    }

    public static boolean addInstallerWhiteListPackage(String pkg) {
        // Null or empty package names are rejected before any feature call.
        if (TextUtils.isEmpty(pkg)) return false;
        List<String> list = new ArrayList<String>();
        list.add(pkg);
        // With clear false, the stored list is not cleared, per the interface contract, so the
        // single package is added to it.
        return setInstallerCheckList(list, false);
    }

    public static boolean removeInstallerWhiteListPackage(String pkg) {
        if (TextUtils.isEmpty(pkg)) return false;
        // Read-modify-write: fetch the list, drop the package, then write the whole list back with
        // clear true so it replaces the stored one. For example, [a, b, c] without b is written
        // back as [a, c]. List.remove drops only the first match.
        List<String> list = getInstallerCheckList();
        if (list != null && list.contains(pkg)) {
            list.remove(pkg);
            return setInstallerCheckList(list, true);
        }
        // Also returns true when the list is null or does not contain the package, since there is
        // nothing to remove.
        return true;
    }
}
