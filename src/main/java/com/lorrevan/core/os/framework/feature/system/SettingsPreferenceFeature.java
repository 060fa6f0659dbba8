/*
 * Acts as a static front end for the settings-control client, deciding which settings keys are
 * shown, hidden, enabled or disabled. It runs registered callbacks when that configuration
 * changes. Nearly every method calls init lazily, which caches the client once and registers one
 * config listener that runs all live update runnables. Readers return a fallback when the client
 * is missing or lacks SettingsPreferenceInterface. Writers then return false and call
 * IDataGlobal.handleNoFeature. Single-key helpers build or edit a policy map and pass it to the
 * map setters.
 */
package com.lorrevan.core.os.framework.feature.system;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.config.IDataConfigListener;
import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * settings control module
 */
public class SettingsPreferenceFeature {
    public static final String TAG = "SettingsPreferenceFeature";

    /**
     * Show and enable policy values are single-bit flags; both NULL constants share the value
     * 0x01.
     */
    public static final int SHOW_POLICY_NULL = 0x01;
    public static final int SHOW_POLICY_FORCE_SHOW = 0x02;
    public static final int SHOW_POLICY_FORCE_HIDE = 0x04;

    public static final int ENABLE_POLICY_NULL = 0x01;
    public static final int ENABLE_POLICY_FORCE_ENABLE = 0x02;
    public static final int ENABLE_POLICY_FORCE_DISABLE= 0x04;

    public static final String FEATURE_NAME = "FEATURE_SETTINGS_PREFERENCE";

    /**
     * Set once by init and never reset, so a client that is null on the first init stays null in
     * mFeature for the life of the class.
     */
    private static boolean mInited;
    private static IDataBaseFeature mFeature;
    /**
     * Weak references let callers' runnables be collected; a caller must keep its own strong
     * reference or its callback stops running without notice.
     */
    private static List<WeakReference<Runnable>> mUpdateRunnableList = new ArrayList<>();

    /**
     * 获取settings control feature实例
     *
     * @param context 上下文（参数保留）
     * @return 实例
     */
    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * Synchronized on the class so concurrent first calls register the listener only once.
     */
    public static synchronized void init() {
        if (!mInited) {
            mInited = true;
            mFeature = getInstance();
            if (null != mFeature) {
                // Registered only when a client exists; the tag and effectItem arguments are
                // ignored and every live runnable runs on each change.
                mFeature.registerListener(new IDataConfigListener() {
                    @Override
                    public void onConfigChanged(String tag, List<String> effectItem) {
                        // The runnables run while this list's lock is held, so addUpdateRunnable
                        // on another thread waits until all of them have finished.
                        synchronized (mUpdateRunnableList) {
                            List<WeakReference<Runnable>> autoDeleteList = new ArrayList<>();
                            for (WeakReference<Runnable> ref : mUpdateRunnableList) {
                                Runnable runnable = ref.get();
                                if (null != runnable) {
                                    runnable.run();
                                } else {
                                    // Cleared references are gathered and removed after the loop
                                    // rather than inside it, since removing during the for-each
                                    // iteration would break it.
                                    autoDeleteList.add(ref);
                                }
                            }
                            mUpdateRunnableList.removeAll(autoDeleteList);
                        }
                    }
                });
            }
        }
    }

    public static void addUpdateRunnable(Runnable runnable) {
        if (null == runnable) {
            return;
        }

        // Ensures the listener exists before the first runnable is stored.
        init();

        synchronized (mUpdateRunnableList) {
            mUpdateRunnableList.add(new WeakReference<>(runnable));
        }
    }

    /**
     * 是否显示
     *
     * @return 是否显示
     */
    public static boolean isShowKeyInfo() {
        init();

        if (null != mFeature && mFeature instanceof SettingsPreferenceInterface) {
            return ((SettingsPreferenceInterface) mFeature).isShowKeyInfo();
        }

        // With no client the key info is reported hidden.
        return false;
    }

    /**
     * 获取控制策略
     *
     * @return 控制策略列表
     */
    public static Map<String, Integer> getShowPolicy() {
        init();

        if (null != mFeature && mFeature instanceof SettingsPreferenceInterface) {
            return ((SettingsPreferenceInterface) mFeature).getShowPolicy();
        }

        // Null, not an empty map, when the client is missing; showSetting checks for this.
        return null;
    }

    /**
     * 设置settings control策略
     *
     * @param preference 设置列表
     * @param isClear 是否先情况后再设置
     * @return 是否设置成功
     */
    public static boolean setShowPolicy(Map<String, Integer> preference, boolean isClear, IDataEffect effectItem) {
        init();

        // Returns true once the call is delegated; the client's own outcome is not reported.
        if (null != mFeature && mFeature instanceof SettingsPreferenceInterface) {
            ((SettingsPreferenceInterface) mFeature).setShowPolicy(preference, isClear, effectItem);
            return true;
        } else {
            IDataGlobal.handleNoFeature(FEATURE_NAME);
        }

        return false;
    }

    /**
     * hide specific setting
     *
     * @return result
     */
    public static boolean hideSetting(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        // Sends a one-entry map with isClear false, so existing entries are not cleared first;
        // e.g. key "wifi" is sent as {wifi=0x04}.
        Map<String, Integer> hideMap = new HashMap<>();
        hideMap.put(key, SHOW_POLICY_FORCE_HIDE);

        return setShowPolicy(hideMap, false, null);
    }

    /**
     * show specific setting
     *
     * @return result
     */
    public static boolean showSetting(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        // Showing works by removing the key from the full policy and rewriting the whole map with
        // isClear true; if the key has no entry, or the map is null because no client exists,
        // nothing is written and true is returned.
        Map<String, Integer> showMap = getShowPolicy();
        if (null != showMap && showMap.containsKey(key)) {
            showMap.remove(key);
            return setShowPolicy(showMap, true, null);
        }

        return true;
    }

    /**
     * obtain preference specific setting in strategy
     *
     * @param key key
     * @return control policy
     */
    public static int getShowPolicy(String key) {
        init();

        if (null != mFeature && mFeature instanceof SettingsPreferenceInterface) {
            return ((SettingsPreferenceInterface) mFeature).getShowPolicy(key);
        }

        // Fallback value 0x01 when no client exists.
        return ENABLE_POLICY_NULL;
    }

    /**
     * get settings control enable policy
     *
     * @param key key
     * @return enable policy
     */
    public static int getEnablePolicy(String key) {
        init();

        if (null != mFeature && mFeature instanceof SettingsPreferenceInterface) {
            return ((SettingsPreferenceInterface) mFeature).getEnablePolicy(key);
        }

        return ENABLE_POLICY_NULL;
    }

    /**
     * get enable policy
     *
     * @return enable policy
     */
    public static Map<String, Integer> getEnablePolicy() {
        init();

        if (null != mFeature && mFeature instanceof SettingsPreferenceInterface) {
            return ((SettingsPreferenceInterface) mFeature).getEnablePolicy();
        }

        return null;
    }

    /**
     * set enable policy
     *
     * @param preference setting list
     * @param isClear if need clean and then setting
     * @return result
     */
    public static boolean setEnablePolicy(Map<String, Integer> preference, boolean isClear, IDataEffect effectItem) {
        init();

        if (null != mFeature && mFeature instanceof SettingsPreferenceInterface) {
            ((SettingsPreferenceInterface) mFeature).setEnablePolicy(preference, isClear, effectItem);
            return true;
        } else {
            IDataGlobal.handleNoFeature(FEATURE_NAME);
        }

        return false;
    }

    /**
     * disable specific item
     *
     * @return result
     */
    public static boolean disableSetting(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        // Mirror of hideSetting using FORCE_DISABLE.
        Map<String, Integer> disableMap = new HashMap<>();
        disableMap.put(key, ENABLE_POLICY_FORCE_DISABLE);

        return setEnablePolicy(disableMap, false, null);
    }

    /**
     * enable specific item
     *
     * @return result
     */
    public static boolean enableSetting(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        // Mirror of showSetting: the key's entry is removed and the rest is written back with
        // isClear true, e.g. {a=0x04, b=0x04} minus a becomes {b=0x04}; a missing key or null map
        // returns true without writing.
        Map<String, Integer> enableMap = getEnablePolicy();
        if (null != enableMap && enableMap.containsKey(key)) {
            enableMap.remove(key);
            return setEnablePolicy(enableMap, true, null);
        }

        return true;
    }

    /**
     * update index info
     *
     * @param context context
     * @param indexData index info
     */
    public static void updateIndexMap(Context context, List<ContentValues> indexData) {
        init();

        // Skipped without any signal when no client exists.
        if (null != mFeature && mFeature instanceof SettingsPreferenceInterface) {
            ((SettingsPreferenceInterface) mFeature).updateIndexMap(context, indexData);
        }
    }

    public static Set<String> getHideKeysWithChild(Context context) {
        init();

        if (null != mFeature && mFeature instanceof SettingsPreferenceInterface) {
            return ((SettingsPreferenceInterface) mFeature).getHideKeysWithChild(context);
        }

        // An empty mutable set rather than null when no client exists, so callers can iterate
        // without a null check.
        return new HashSet<>();
    }
}
