/*
 * Reads device build settings from system properties once, when the class loads, and exposes them
 * as constants alongside fixed config and data paths. The predicate methods compare those cached
 * values with literals or with package names from the caller. A property changed at runtime is
 * therefore not seen until the class is loaded again in a new process.
 */
package com.lorrevan.core.os.base;

import android.content.ComponentName;
import android.os.SystemProperties;
import android.text.TextUtils;

public class IDataBuild {
    /**
     * Falls back to -1 when the property is absent or does not parse as an int.
     */
    public static final int INNER_VERSION = SystemProperties.getInt("ro.product.coreapi.inner_version",
                                                                    -1);
    public static final String COREAPI_PACKAGE = SystemProperties.get(
                                                     "ro.product.coreapi.pkg");
    public static final String PROJECT = SystemProperties.get(
                                             "ro.product.coreapi.project");
    public static final String PLATFORM = SystemProperties.get(
                                              "ro.product.coreapi.platform");
    public static final String CUSTOM = SystemProperties.get(
                                            "ro.product.coreapi.custom");
    public static final String DEVICE_CODE = SystemProperties.get(
                "persist.idata.device.code");


    public static final String GMS_TYPE = SystemProperties.get(
                                              "ro.product.coreapi.gms_type");
    //CoreAPI 配置文件的来源路径
    public static final String[] COREAPI_CONFIG_SOURCE_PATHS = new String[] {
                "/system/idata_core/default/configs",
                "/system/idata_core/platform/configs",
                "/system/idata_core/custom/configs",
                "/cache/idata_core/configs",
                "/custom/idata_core/configs"
            };

    //CoreAPI 运行时时候的数据存储路径
    public static final String COREAPI_DATA_ROOT = "/data/idata_core/";

    //存储SetupWizard的包名信息
    public static final String SETUP_WIZARD_PACKAGE = SystemProperties.get(
                "ro.product.coreapi.setupwizard.pkg");
    /**
     * True only when GMS_TYPE equals one of the three exact, case-sensitive literals checked by
     * the methods below.
     */
    public static final boolean isGms() {
        return IDataBuild.isGL() || IDataBuild.isEEA() || IDataBuild.isAER();
    }
    public static final boolean isGL() {
        return "gl".equals(IDataBuild.GMS_TYPE);
    }
    public static final boolean isEEA() {
        return "eea".equals(IDataBuild.GMS_TYPE);
    }
    public static final boolean isAER() {
        return "aer".equals(IDataBuild.GMS_TYPE);
    }

    /**
     * Two package names are always accepted. Otherwise the configured SETUP_WIZARD_PACKAGE must be
     * non-empty and equal pkg. So a null pkg returns false, and an empty pkg cannot match an empty
     * property.
     */
    public static final boolean isSetupWizard(String pkg) {
        if ("com.android.provision".equals(pkg)
                || "com.google.android.setupwizard".equals(pkg)) {
            return true;
        }

        return !TextUtils.isEmpty(SETUP_WIZARD_PACKAGE)
               && SETUP_WIZARD_PACKAGE.equals(pkg);
    }

    /**
     * 是否是iDataCoreAPI.apk
     */
    public static boolean isCoreApi(ComponentName name) {
        // A null name yields false; otherwise the component's package name is compared with
        // COREAPI_PACKAGE.
        return name != null && name.getPackageName().equals(IDataBuild.COREAPI_PACKAGE);

    }

}
