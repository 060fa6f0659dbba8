/*
 * Typed access to Android system properties and to the Settings tables. Each getter and setter
 * overload converts its value to or from a string and funnels into one String-based method. System
 * properties go straight to SystemProperties when the calling process runs as the system UID, and
 * otherwise to the instance's getProp/setProp. Settings always go through getSettings/setSettings
 * on the instance with table code 1, 2 or 3. In this base class those protected hooks return the
 * default or do nothing, so real reads and writes depend on the implementation returned by
 * IDataExtClassFactory.
 */
package com.lorrevan.core.os.framework.manager;

import android.os.Process;
import android.os.SystemProperties;

import com.lorrevan.core.os.base.ext.IDataExtClassFactory;
import com.lorrevan.core.os.base.ext.IDataExtClassInterface;
import com.lorrevan.core.os.base.util.Singleton;

public class IDataCommonManager implements IDataExtClassInterface {
    public static final String SERVICE_NAME = "idata_os_common";

    private static Singleton<IDataCommonManager> mInstance = new Singleton<IDataCommonManager>() {
        @Override
        protected IDataCommonManager create() {
            return IDataExtClassFactory.getImpl(IDataCommonManager.class);
        }
    };

    public static IDataCommonManager getInstance() {
        return mInstance.get();
    }

    public static String getSystemProp(String key, String def) {
        // The system UID calls SystemProperties directly. Any other process is routed through the
        // instance, whose base getProp just returns def.
        if (Process.myUid() == Process.SYSTEM_UID) {
            return SystemProperties.get(key, def);
        }
        return IDataCommonManager.getInstance().getProp(key, def);
    }

    /**
     * Boolean.valueOf yields true only for "true" in any letter case, so a stored "1" or "yes"
     * reads as false rather than as def.
     */
    public static boolean getSystemProp(String key, boolean def) {
        return Boolean.valueOf(getSystemProp(key, Boolean.toString(def)));
    }

    /**
     * Text Integer.valueOf can't parse throws, and the catch returns def: stored "42" gives 42,
     * while "12abc" gives def. A number outside int range such as "3000000000" also throws and
     * gives def.
     */
    public static int getSystemProp(String key, int def) {
        try {
            return Integer.valueOf(getSystemProp(key, Integer.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Same parse-or-default rule for long; e.g. "3000000000" parses here even though the int
     * overload falls back to def for it.
     */
    public static long getSystemProp(String key, long def) {
        try {
            return Long.valueOf(getSystemProp(key, Long.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Double.valueOf accepts forms such as "1e3" (1000.0) and "NaN"; text it can't parse returns
     * def.
     */
    public static double getSystemProp(String key, double def) {
        try {
            return Double.valueOf(getSystemProp(key, Double.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static void setSystemProp(String key, String value) {
        // Writes mirror the read routing. The system UID sets SystemProperties directly, and
        // others delegate to setProp, which does nothing in this base class.
        if (Process.myUid() == Process.SYSTEM_UID) {
            SystemProperties.set(key, value);
            return;
        }
        getInstance().setProp(key, value);
    }

    /**
     * Typed setters store the Java toString form, e.g. true becomes "true" and a double 1.0
     * becomes "1.0". The int getter can't parse "1.0", so reading that key back as int gives def.
     */
    public static void setSystemProp(String key, boolean value) {
        setSystemProp(key, Boolean.toString(value));
    }

    public static void setSystemProp(String key, int value) {
        setSystemProp(key, Integer.toString(value));
    }

    public static void setSystemProp(String key, long value) {
        setSystemProp(key, Long.toString(value));
    }

    public static void setSystemProp(String key, double value) {
        setSystemProp(key, Double.toString(value));
    }

    /**
     * Table codes handed to getSettings/setSettings to select the global, system or secure table;
     * the wrappers below pass only these three.
     */
    public static final int SETTINGS_TABLE_GLOBAL = 1;
    public static final int SETTINGS_TABLE_SYSTEM = 2;
    public static final int SETTINGS_TABLE_SECURE = 3;

    /**
     * Unlike getSystemProp, there is no UID shortcut here: every settings read goes through the
     * instance.
     */
    public static String getGlobalSettings(final String key, final String def) {
        return getInstance().getSettings(SETTINGS_TABLE_GLOBAL, key, def);
    }

    public static boolean getGlobalSettings(final String key, final boolean def) {
        return Boolean.valueOf(getGlobalSettings(key, Boolean.toString(def)));
    }

    public static int getGlobalSettings(final String key, final int def) {
        try {
            return Integer.valueOf(getGlobalSettings(key, Integer.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long getGlobalSettings(final String key, final long def) {
        try {
            return Long.valueOf(getGlobalSettings(key, Long.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double getGlobalSettings(final String key, final double def) {
        try {
            return Double.valueOf(getGlobalSettings(key, Double.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static void setGlobalSettings(final String key, final String value) {
        getInstance().setSettings(SETTINGS_TABLE_GLOBAL, key, value);
    }

    public static void setGlobalSettings(final String key, final boolean value) {
        setGlobalSettings(key, Boolean.toString(value));
    }

    public static void setGlobalSettings(final String key, final int value) {
        setGlobalSettings(key, Integer.toString(value));
    }

    public static void setGlobalSettings(final String key, final long value) {
        setGlobalSettings(key, Long.toString(value));
    }

    public static void setGlobalSettings(final String key, final double value) {
        setGlobalSettings(key, Double.toString(value));
    }

    /**
     * System-table overloads use the same conversion and default rules as the global ones, only
     * with table code 2.
     */
    public static String getSystemSettings(final String key, final String def) {
        return getInstance().getSettings(SETTINGS_TABLE_SYSTEM, key, def);
    }

    public static boolean getSystemSettings(final String key, final boolean def) {
        return Boolean.valueOf(getSystemSettings(key, Boolean.toString(def)));
    }

    public static int getSystemSettings(final String key, final int def) {
        try {
            return Integer.valueOf(getSystemSettings(key, Integer.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long getSystemSettings(final String key, final long def) {
        try {
            return Long.valueOf(getSystemSettings(key, Long.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double getSystemSettings(final String key, final double def) {
        try {
            return Double.valueOf(getSystemSettings(key, Double.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static void setSystemSettings(final String key, final String value) {
        getInstance().setSettings(SETTINGS_TABLE_SYSTEM, key, value);
    }

    public static void setSystemSettings(final String key, final boolean value) {
        setSystemSettings(key, Boolean.toString(value));
    }

    public static void setSystemSettings(final String key, final int value) {
        setSystemSettings(key, Integer.toString(value));
    }

    public static void setSystemSettings(final String key, final long value) {
        setSystemSettings(key, Long.toString(value));
    }

    public static void setSystemSettings(final String key, final double value) {
        setSystemSettings(key, Double.toString(value));
    }

    /**
     * Secure-table overloads follow the same rules with table code 3.
     */
    public static String getSecureSettings(final String key, final String def) {
        return getInstance().getSettings(SETTINGS_TABLE_SECURE, key, def);
    }

    public static boolean getSecureSettings(final String key, final boolean def) {
        return Boolean.valueOf(getSecureSettings(key, Boolean.toString(def)));
    }

    public static int getSecureSettings(final String key, final int def) {
        try {
            return Integer.valueOf(getSecureSettings(key, Integer.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long getSecureSettings(final String key, final long def) {
        try {
            return Long.valueOf(getSecureSettings(key, Long.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double getSecureSettings(final String key, final double def) {
        try {
            return Double.valueOf(getSecureSettings(key, Double.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static void setSecureSettings(final String key, final String value) {
        getInstance().setSettings(SETTINGS_TABLE_SECURE, key, value);
    }

    public static void setSecureSettings(final String key, final boolean value) {
        setSecureSettings(key, Boolean.toString(value));
    }

    public static void setSecureSettings(final String key, final int value) {
        setSecureSettings(key, Integer.toString(value));
    }

    public static void setSecureSettings(final String key, final long value) {
        setSecureSettings(key, Long.toString(value));
    }

    public static void setSecureSettings(final String key, final double value) {
        setSecureSettings(key, Double.toString(value));
    }

    /**
     * Hook for processes outside the system UID. The base version ignores key and returns def, so
     * every typed getter yields its own default unless an implementation overrides this.
     */
    protected String getProp(final String key, final String def) {
        return def;
    }

    /**
     * The base version discards the write.
     */
    protected void setProp(final String key, final String value) {
    }

    /**
     * type is one of the SETTINGS_TABLE_* codes; the base version returns def for every table.
     */
    protected String getSettings(final int type, final String key, final String def) {
        return def;
    }

    protected void setSettings(final int type, final String key, final String value) {
    }
}
