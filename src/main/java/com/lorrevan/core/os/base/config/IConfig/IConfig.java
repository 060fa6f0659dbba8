/*
 * Config store with typed getters layered on one key lookup. The storage operations (initialising,
 * lookups, writes, import, export, reset, listeners) do nothing here: lookups return null and
 * writes return false until a subclass overrides them. Every typed getter calls getValue(String)
 * once and accepts the entry only when its value type matches the requested one. It then parses
 * the stored string and otherwise falls back to the caller's default, so an entry of the wrong
 * type reads as missing.
 */
package com.lorrevan.core.os.base.config.IConfig;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class IConfig {
    public static final String TAG = "IConfig";

    public static final int FILE_TYPE_XML = 0;
    public static final int FILE_TYPE_JSON = 1;
    public static final int FILE_TYPE_INI = 2;
    
    public final static int INIT_REASON_FIRST_INIT_FROM_FILE = 0;   //从文件生成数据库
    public final static int INIT_REASON_LOAD_FROM_DATABASE = 1;   //从数据库加载数据
    public final static int INIT_REASON_FACTORY_RESET = 2;   //恢复出厂设置
    
    protected void init(Context context, String fileName, boolean reset) {
        
    }

    public void release() {
        
    }

    public IConfigValue getValue(String key) {
        return null;
    }
   
    public boolean setValue(Bundle keys, CallerInfo callerInfo) {
        return false;
    }

    public Map<String,IConfigValue> getData() {
        return null;
    }

    public Set<String> getKeys() {
        return null;
    }
    
    public Bundle getValue(List<String> keys, CallerInfo caller) {
        return null;
    }

    public boolean importConfig(Bundle data, CallerInfo caller) {
        return false;
    }

    public boolean exportConfig(Bundle data, CallerInfo caller) {
        return false;
    }

    public boolean factoryReset(Bundle data, CallerInfo caller) {
        return false;
    }
    public void registerListener(IConfigListener listener) {
        
    }
    
    public void unregisterListener(IConfigListener listener) {
        
    }


    /**
     * The stored string is returned only for VALUE_TYPE_STRING entries; an int entry under the
     * same key yields defaultValue, not its text.
     */
    public String getString(String key, String defaultValue) {
        IConfigValue configValue = getValue(key);
        if (configValue != null && configValue.getValueType() == IConfigHelper.VALUE_TYPE_STRING) {
            return configValue.getValue();
        }
        return defaultValue;
    }

    /**
     * With getValue returning null, as it does here, every call returns defaultValue.
     */
    public int getInt(String key, int defaultValue) {
        int retValue = defaultValue;

        IConfigValue configValue = getValue(key);
        if (configValue != null && configValue.getValueType() == IConfigHelper.VALUE_TYPE_INT) {
            try{
                // A value tagged int that does not parse, such as "12a" or "3000000000" (beyond
                // int range), throws and falls back to defaultValue.
                retValue = Integer.valueOf(configValue.getValue());
            } catch (Exception e) {
                retValue = defaultValue;
            }
        }
        return retValue;
    }

    public long getLong(String key, long defaultValue) {
        long retValue = defaultValue;

        IConfigValue configValue = getValue(key);
        if (configValue != null && configValue.getValueType() == IConfigHelper.VALUE_TYPE_LONG) {
            try{
                // Values beyond the long range or with a fraction, such as "1.5", throw here and
                // give defaultValue.
                retValue = Long.valueOf(configValue.getValue());
            } catch (Exception e) {
                retValue = defaultValue;
            }

        }
        return retValue;
    }

    public double getDouble(String key, double defaultValue) {
        double retValue = defaultValue;

        IConfigValue configValue = getValue(key);
        if (configValue != null && configValue.getValueType() == IConfigHelper.VALUE_TYPE_DOUBLE) {
            try{
                // Double.valueOf also accepts forms such as "NaN", "1e3" or surrounding spaces, so
                // these parse instead of falling back.
                retValue = Double.valueOf(configValue.getValue());
            } catch (Exception e) {
                retValue = defaultValue;
            }
        }
        return retValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        boolean retValue = defaultValue;

        IConfigValue configValue = getValue(key);
        if (configValue != null && configValue.getValueType() == IConfigHelper.VALUE_TYPE_BOOLEAN) {
            // Boolean.valueOf never throws: only "true" in any letter case gives true, so a
            // boolean entry holding "yes" returns false, not defaultValue.
            retValue = Boolean.valueOf(configValue.getValue());
        }
        return retValue;
    }


}
