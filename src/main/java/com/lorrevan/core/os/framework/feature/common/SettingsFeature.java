/*
 * Guards writes to the Global, System and Secure settings tables through a feature client that
 * keeps a list of modify filters. addFilter and removeFilter edit that list by table and key and
 * persist it with save(). canModify asks the client whether a write is allowed and logs refusals.
 * Each entry point refreshes the client first; without a usable client, filters stay unchanged and
 * writes are allowed.
 */
package com.lorrevan.core.os.framework.feature.common;

import android.content.Context;

import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.base.match.StringCondition;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.IDataLog;

import java.util.List;

/**
 * 功能描述: settings 修改过滤，用于防止修改
 */
public class SettingsFeature {

    public static final String KEY_SETTINGS_MODIFY_FILTER = "settings_modify_filter";
    public static final String TAG = "SettingsFeature";

    public static final String FEATURE_NAME = "FEATURE_SETTINGS";

    public static final int SETTINGS_TABLE_GLOBAL = 1;
    public static final int SETTINGS_TABLE_SYSTEM = 2;
    public static final int SETTINGS_TABLE_SECURE = 3;

    /**
     * Reassigned by init() at the start of each public call, so it holds the latest factory lookup
     * rather than a long-lived cache.
     */
    private static IDataBaseFeature mFeature;

    public static String tableToString(int table) {
        switch (table) {
            case SETTINGS_TABLE_GLOBAL:
                return "Settings.Global";
            case SETTINGS_TABLE_SYSTEM:
                return "Settings.System";
            case SETTINGS_TABLE_SECURE:
                return "Settings.Secure";
            default:
                // Unknown table numbers are printed as decimal, e.g. 7 becomes "7".
                return Integer.toString(table);
        }
    }


    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }


    private static void init() {

        mFeature = getInstance();
    }

    public static void addFilter(int table, String key) {
        init();
        if (mFeature != null && mFeature instanceof SettingsInterface) {
            List<SettingsModifyFilter> filterList = ((SettingsInterface) mFeature).getModifyModifyFilterList();
            // Any existing filter matching the table and key makes this a no-op, so repeated adds
            // leave one filter. The new filter constrains only the key, leaving value, caller and
            // effect null. save() runs only after an add.
            for(SettingsModifyFilter filter : filterList) {
                if (filter.isMatch(table, key)) {
                    return;
                }
            }
            ((SettingsInterface) mFeature).addSettingsModifyFilter(table, new StringCondition(key), null, null, null);
            ((SettingsInterface) mFeature).save();
        }
    }

    public static void removeFilter(int table, String key) {
        init();
        if (mFeature != null && mFeature instanceof SettingsInterface) {
            List<SettingsModifyFilter> filterList = ((SettingsInterface) mFeature).getModifyModifyFilterList();
            // Every matching filter is removed by uuid, not just the first, and save() runs even
            // when none matched.
            for(SettingsModifyFilter filter : filterList) {
                if (filter.isMatch(table, key)) {
                    ((SettingsInterface) mFeature).removeSettingsModifyFilter(filter.getUuid());
                }
            }
            ((SettingsInterface) mFeature).save();
        }
    }

    public static boolean canModify(int table, String key, String value, String callerPackage) {
        init();
        if (mFeature != null && mFeature instanceof SettingsInterface) {
            boolean ret = ((SettingsInterface) mFeature).canModify(table, key, value, callerPackage);
            if (!ret) {
                IDataLog.d(TAG, "Not allow to modify " + tableToString(table) + "." + key + "=" + value + " by " + callerPackage);
            }
            return ret;
        }
        // Permissive default: with no client, or one that is not a SettingsInterface, every write
        // is allowed.
        return true;
    }
}
