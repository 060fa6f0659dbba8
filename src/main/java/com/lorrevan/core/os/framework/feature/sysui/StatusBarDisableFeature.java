/*
 * Static facade over the feature client registered under FEATURE_NAME, used to read and change the
 * status bar disable bit masks. Each getter or setter looks up the client again, casts it to
 * StatusBarDisableInterface and delegates to it; with no compatible client, setters do nothing and
 * getters return the zero mask. init is called once to cache the three masks and register a change
 * listener that refreshes the cache and forwards events to the caller's listener. The add and
 * remove helpers do a read, modify and write through those getters and setters. The two origin
 * masks are stored here only through their setters.
 */
package com.lorrevan.core.os.framework.feature.sysui;

import android.content.Context;

import com.lorrevan.core.os.base.config.IDataConfigListener;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

import java.util.List;

public class StatusBarDisableFeature
{
    public static final String FEATURE_NAME = "FEATURE_SYSUI_STATUSBAR_DISABLE";
    public static final String CONFIG_STATUS_BAR_DISABLE1 = "STATUS_BAR_DISABLE1";
    public static final String CONFIG_STATUS_BAR_DISABLE2 = "STATUS_BAR_DISABLE2";
    public static final String CONFIG_STATUS_BAR_DISABLE_CUSTOM = "STATUS_BAR_DISABLE_CUSTOM";

    /**
     * Guards init so the client listener is registered only once per process; later init calls
     * just swap mListener.
     */
    private static boolean mInited = false;

    /**
     * Single-bit flags for the first disable word, combined with OR; DISABLE_NONE clears every
     * flag.
     */
    public static final int DISABLE_NONE = 0x00000000;
    public static final int DISABLE_EXPAND = 0x00010000;
    public static final int DISABLE_NOTIFICATION_ICONS = 0x00020000;
    public static final int DISABLE_NOTIFICATION_ALERTS = 0x00040000;
    public static final int DISABLE_SYSTEM_INFO = 0x00100000;
    public static final int DISABLE_HOME = 0x00200000;
    public static final int DISABLE_RECENT = 0x01000000;
    public static final int DISABLE_BACK = 0x00400000;
    public static final int DISABLE_CLOCK = 0x00800000;
    public static final int DISABLE_SEARCH = 0x02000000;
    public static final int DISABLE_NOTIFICATION_TICKER = 0x00080000;

    /**
     * Cached copy filled by init and the change listener; getDisable1 queries the client instead
     * of reading this.
     */
    private static int mDisable1 = DISABLE_NONE;

    public static final int DISABLE2_NONE = 0x00000000;
    /**
     * Flags for the second disable word occupy bits 0 through 4, one bit each.
     */
    public static final int DISABLE2_QUICK_SETTINGS = 0x1;
    public static final int DISABLE2_SYSTEM_ICONS = 0x1 << 1;
    public static final int DISABLE2_NOTIFICATION_SHADE = 0x1 << 2;
    public static final int DISABLE2_GLOBAL_ACTIONS = 0x1 << 3;
    public static final int DISABLE2_ROTATE_SUGGESTIONS = 0x1 << 4;

    /**
     * Set only through setOriginDisable1 and setOriginDisable2, never from the client.
     */
    private static int mOriginDisable1 = DISABLE_NONE;
    private static int mOriginDisable2 = DISABLE2_NONE;
    /**
     * Read at event time by the registered listener, so events reach whichever listener the latest
     * init call supplied.
     */
    private static IDataConfigListener mListener = null;
    private static int mDisable2 = DISABLE2_NONE;
    private static int mDisableCustom = DISABLE_NONE;
    // Parameter flags.
    public static final int COREAPI_DISABLE_NONE = 0x00000000;
    public static final int COREAPI_SHOW_NAV = 0x00000001;
    public static final int COREAPI_HIDE_NAV = 0x00000002;
    public static final int COREAPI_ENABLE_LOCKSCREEN_EXPAND = 0x00000004;
    public static final int COREAPI_DISABLE_LOCKSCREEN_EXPAND = 0x00000008;

    public static IDataBaseFeature getInstance(Context context)
    {
        return getInstance();
    }

    public static IDataBaseFeature getInstance()
    {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * Stores the listener on every call, but only the first call fetches the masks and registers
     * with the client.
     */
    public static void init(IDataConfigListener listener)
    {
        mListener = listener;

        if (!mInited)
        {
            // Set before the lookup, so if no compatible client exists the registration is never
            // retried.
            mInited = true;

            final IDataBaseFeature feature = getInstance();
            if (null != feature && feature instanceof StatusBarDisableInterface)
            {
                final StatusBarDisableInterface sbdi = (StatusBarDisableInterface) feature;
                mDisable1 = sbdi.getDisable1();
                mDisable2 = sbdi.getDisable2();
                mDisableCustom = sbdi.getCustomDisable();
                // Refreshes all three cached masks before forwarding, so the caller's listener can
                // read fresh values through getDisableCustom.
                feature.registerListener(new IDataConfigListener()
                {
                    @Override
                    public void onConfigChanged(String name, List<String> ll)
                    {
                        mDisable1 = ((StatusBarDisableInterface) feature).getDisable1();
                        mDisable2 = ((StatusBarDisableInterface) feature).getDisable2();
                        mDisableCustom =
                                ((StatusBarDisableInterface) feature).getCustomDisable();

                        if (mListener != null)
                            mListener.onConfigChanged(name, ll);
                    }
                });

                // Initial notification after caching; the list argument is null here, unlike real
                // change events.
                if (mListener != null)
                    mListener.onConfigChanged(FEATURE_NAME, null);
            }
        }
    }

    /**
     * Reads the live value from the client each time, returning DISABLE_NONE when no compatible
     * client exists.
     */
    public static int getDisable1()
    {
        final IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof StatusBarDisableInterface)
        {
            return ((StatusBarDisableInterface) feature).getDisable1();
        }

        return DISABLE_NONE;
    }

    /**
     * Passes a null effect; the call is silently dropped when no compatible client exists.
     */
    public static void setDisable1(int disable)
    {
        final IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof StatusBarDisableInterface)
        {
            ((StatusBarDisableInterface) feature).setDisable1(disable, null);
        }
    }

    /**
     * Example: current 0x00010000 with flag 0x00200000 gives 0x00210000; the read and write are
     * separate calls, so concurrent changes between them can be lost.
     */
    public static void addDisable1(int flag)
    {
        int disable = getDisable1();
        disable |= flag;
        setDisable1(disable);
    }

    /**
     * Example: 0x00210000 with flag 0x00010000 clears that bit and writes 0x00200000.
     */
    public static void removeDisable1(int flag)
    {
        int disable = getDisable1();
        disable &= ~flag;
        setDisable1(disable);
    }

    public static int getDisable2()
    {
        final IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof StatusBarDisableInterface)
        {
            return ((StatusBarDisableInterface) feature).getDisable2();
        }

        return DISABLE2_NONE;
    }

    public static void setDisable2(int disable)
    {
        final IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof StatusBarDisableInterface)
        {
            ((StatusBarDisableInterface) feature).setDisable2(disable, null);
        }
    }

    /**
     * Same read, OR and write sequence as addDisable1, applied to the second word.
     */
    public static void addDisable2(int flag)
    {
        int disable = getDisable2();
        disable |= flag;
        setDisable2(disable);
    }

    /**
     * Clears the given bits of the second word, so 0x5 with flag 0x1 writes 0x4.
     */
    public static void removeDisable2(int flag)
    {
        int disable = getDisable2();
        disable &= ~flag;
        setDisable2(disable);
    }

    /**
     * Returns the cached mask, which stays DISABLE_NONE until init has run with a compatible
     * client.
     */
    public static int getDisableCustom()
    {
        return mDisableCustom;
    }

    public static int getOriginDisable1()
    {
        return mOriginDisable1;
    }

    public static int getOriginDisable2()
    {
        return mOriginDisable2;
    }

    public static boolean isInited()
    {
        return mInited;
    }

    public static void setOriginDisable1(int flags)
    {
        mOriginDisable1 = flags;
    }

    public static void setOriginDisable2(int flags)
    {
        mOriginDisable2 = flags;
    }
}
