/*
 * Static facade over the feature client registered under FEATURE_NAME, covering quick settings
 * tile filtering and the status bar settings button. Each operation looks up the client again and
 * delegates when it implements StatusBarUiInterface; otherwise it reports the missing feature
 * through IDataGlobal.handleNoFeature and returns a fallback. Setting either listener runs init,
 * which registers one config listener with the client on the first such call. That config listener
 * checks the changed keys and calls the tile listener or the settings button listener, each held
 * in a static field that later setter calls can replace.
 */
package com.lorrevan.core.os.framework.feature.sysui;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.config.IConfig.IConfigListener;
import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.IDataLog;
import com.lorrevan.core.os.utils.IDataUtils;

import java.util.List;

public class StatusBarUiFeature
{
    public static final String TAG = "StatusBarUiFeature";
    public static final String FEATURE_NAME = "FEATURE_STATUSBAR_UI";

    /**
     * Mode codes passed straight to the client; none are interpreted here, and NORMAL is the
     * fallback when no client exists.
     */
    public static final int QSTILE_FILTER_MODE_NORMAL = 0;
    public static final int QSTILE_FILTER_MODE_WHITELIST = 1;
    public static final int QSTILE_FILTER_MODE_BLACKLIST = 2;
    public static final int QSTILE_FILTER_MODE_DISABLE_WHITELIST = 4;
    public static final int QSTILE_FILTER_MODE_DISABLE_BLACKLIST = 8;

    /**
     * Ensures the config listener is registered only once, no matter how many listener setters are
     * called.
     */
    private static boolean mInited = false;

    private static QSTileDisableListener mQSTileDisableListener;
    private static SettingButtonEnableListener mSettingButtonEnableListener;

    public interface QSTileDisableListener
    {
        void onQSTileDisableChanged();
    }

    public interface SettingButtonEnableListener
    {
        void onSettingButtonEnableChanged();
    }

    public static IDataBaseFeature getInstance()
    {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * Runs only from the two listener setters; a listener set later is still reached because the
     * callback reads the static fields at event time.
     */
    private static void init()
    {
        if (!mInited)
        {
            // Set before the lookup, so a missing client means no registration is attempted again.
            mInited = true;

            final IDataBaseFeature feature = getInstance();
            if (null != feature)
            {
                feature.registerIConfigListener(new IConfigListener()
                {
                    @Override
                    public void onChanged(String tag, List<String> ll)
                    {
                        // Any of the three tile keys in the changed list triggers one tile
                        // callback, even if several changed together.
                        if (ll.contains("qs_tile_filter_mode")
                                || ll.contains("qs_tile_white_list")
                                || ll.contains("qs_tile_black_list"))
                        {
                            if (mQSTileDisableListener != null)
                                mQSTileDisableListener.onQSTileDisableChanged();
                        }

                        // Checked independently, so one change event can notify both listeners.
                        if (ll.contains("setting_button_enable"))
                        {
                            if (mSettingButtonEnableListener != null)
                                mSettingButtonEnableListener.onSettingButtonEnableChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces any previous tile listener; passing null stops tile notifications without
     * unregistering the config listener.
     */
    public static void setQSTileDisableListener(QSTileDisableListener listener)
    {
        mQSTileDisableListener = listener;
        init();
    }

    /**
     * Returns the client's result, or false after reporting the missing feature.
     */
    public static boolean setQSTileFilterMode(int mode, IDataEffect effect)
    {
        final IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof StatusBarUiInterface)
        {
            return ((StatusBarUiInterface) feature).setQSTileFilterMode(mode, effect);
        }

        IDataGlobal.handleNoFeature(FEATURE_NAME);
        return false;
    }

    /**
     * Falls back to QSTILE_FILTER_MODE_NORMAL when no compatible client exists.
     */
    public static int getQSTileFilterMode()
    {
        final IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof StatusBarUiInterface)
        {
            return ((StatusBarUiInterface) feature).getQSTileFilterMode();
        }

        IDataGlobal.handleNoFeature(FEATURE_NAME);
        return QSTILE_FILTER_MODE_NORMAL;
    }

    /**
     * The cover flag and effect are passed through unchanged; their meaning is left to the client.
     */
    public static boolean setQSTileWhiteList(List<String> ll, boolean cover, IDataEffect effect)
    {
        final IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof StatusBarUiInterface)
        {
            return ((StatusBarUiInterface) feature).setQSTileWhiteList(ll, cover, effect);
        }

        IDataGlobal.handleNoFeature(FEATURE_NAME);
        return false;
    }

    /**
     * Returns null when no compatible client exists, so callers must handle a null list.
     */
    public static List<String> getQSTileWhiteList()
    {
        final IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof StatusBarUiInterface)
        {
            return ((StatusBarUiInterface) feature).getQSTileWhiteList();
        }

        IDataGlobal.handleNoFeature(FEATURE_NAME);
        return null;
    }

    public static boolean setQSTileBlackList(List<String> ll, boolean cover, IDataEffect effect)
    {
        final IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof StatusBarUiInterface)
        {
            return ((StatusBarUiInterface) feature).setQSTileBlackList(ll, cover, effect);
        }

        IDataGlobal.handleNoFeature(FEATURE_NAME);
        return false;
    }

    public static List<String> getQSTileBlackList()
    {
        final IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof StatusBarUiInterface)
        {
            return ((StatusBarUiInterface) feature).getQSTileBlackList();
        }

        IDataGlobal.handleNoFeature(FEATURE_NAME);
        return null;
    }

    /**
     * Logs the list before and after filtering; without a client the input list is returned
     * unfiltered.
     */
    public static List<String> removeDisableQSTile(List<String> ll)
    {
        IDataLog.d(TAG, "removeDisableQSTile[" + IDataUtils.ListToString(ll) + "]");

        final IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof StatusBarUiInterface)
        {
            List<String> remainingTiles = ((StatusBarUiInterface) feature).removeDisableQSTile(ll);
            IDataLog.d(TAG, "after removeDisableQSTile[" + IDataUtils.ListToString(remainingTiles) + "]");
            return remainingTiles;
        }

        IDataGlobal.handleNoFeature(FEATURE_NAME);
        return ll;
    }

    /**
     * Defaults to true without a client, so every tile is shown when the feature is absent.
     */
    public static boolean isQSTileShow(String tile)
    {
        IDataLog.d(TAG, "isQSTileShow[" + tile + "]");
        final IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof StatusBarUiInterface)
        {
            boolean bRet = ((StatusBarUiInterface) feature).isQSTileShow(tile);
            if (!bRet)
            {
                IDataLog.d(TAG, "QSTile[" + tile + "] hide by CoreApi");
            }
            return bRet;
        }

        IDataGlobal.handleNoFeature(FEATURE_NAME);
        return true;
    }

    /**
     * Replaces any previous settings button listener and makes sure the config listener is
     * registered.
     */
    public static void setSettingButtonEnableListener(SettingButtonEnableListener listener)
    {
        mSettingButtonEnableListener = listener;
        init();
    }

    /**
     * Defaults to true without a client, keeping the button enabled.
     */
    public static boolean isStatusBarSettingButtonEnable()
    {
        final IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof StatusBarUiInterface)
        {
            return ((StatusBarUiInterface) feature).isStatusBarSettingButtonEnable();
        }

        IDataGlobal.handleNoFeature(FEATURE_NAME);
        return true;
    }

    /**
     * Unlike the tile setters, takes no effect argument; returns false when no compatible client
     * exists.
     */
    public static boolean setStatusBarSettingButtonEnable(boolean enable)
    {
        final IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof StatusBarUiInterface)
        {
            return ((StatusBarUiInterface) feature).setStatusBarSettingButtonEnable(enable);
        }

        IDataGlobal.handleNoFeature(FEATURE_NAME);
        return false;
    }
}
