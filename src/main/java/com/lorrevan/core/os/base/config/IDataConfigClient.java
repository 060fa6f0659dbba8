/*
 * Per-module client cache that hands out one IDataConfigClient per module name, built by
 * IDataExtClassFactory and initialised with the module name under the map's lock. No method here
 * removes an entry, so a module's client stays cached even after its release() is called. The
 * typed getters in this class ignore the key and return the caller's default. hasKey, isUpdated,
 * isModified and save all return false, and put and the listener methods do nothing, so real
 * behaviour comes from the object the factory supplies.
 */
package com.lorrevan.core.os.base.config;

import com.lorrevan.core.os.base.ext.IDataExtClassFactory;
import com.lorrevan.core.os.base.ext.IDataExtClassInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IDataConfigClient implements IDataExtClassInterface {
    public static final String SERVICE_NAME = "idata_os_config";
    private static final String TAG = "IDataConfigClient";
    /**
     * Guarded by synchronizing on the map; entries are only added, never removed.
     */
    private static Map<String, IDataConfigClient> mIDataConfigClientMap = new HashMap<>();

    public static IDataConfigClient getIDataConfig(String moduleName) {
        synchronized (mIDataConfigClientMap) {
            if (mIDataConfigClientMap.containsKey(moduleName)) {
                return mIDataConfigClientMap.get(moduleName);
            }
            // Runs init before publishing into the map, so no caller can see an uninitialised
            // client for that module.
            IDataConfigClient config = IDataExtClassFactory.getImpl(IDataConfigClient.class);
            config.init(moduleName);
            mIDataConfigClientMap.put(moduleName, config);
            return config;
        }
    }

    /**
     * 根据配置属性的Key选项值获取属性值
     *
     * @param key 配置属性的Key名字
     */
    public Object get(String key) {
        // Returns null for any key here, so callers cannot tell a missing key from a null value
        // through this method.
        return null;
    }

    /**
     * 获取指定属性的值，当该属性不存在时，返回默认值
     *
     * @param key          配置属性的Key名字
     * @param defaultValue 默认值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // Ignores the key here and always returns defaultValue.
        return defaultValue;
    }

    /**
     * 获取指定属性的值，当该属性不存在时，返回默认值
     *
     * @param key          配置属性的Key名字
     * @param defaultValue 默认值
     */
    public int getInt(String key, int defaultValue) {
        // Ignores the key here and always returns defaultValue.
        return defaultValue;
    }

    /**
     * 获取指定属性的值，当该属性不存在时，返回默认值
     *
     * @param key          配置属性的Key名字
     * @param defaultValue 默认值
     */
    public long getLong(String key, long defaultValue) {
        return defaultValue;
    }

    /**
     * 获取指定属性的值，当该属性不存在时，返回默认值
     *
     * @param key          配置属性的Key名字
     * @param defaultValue 默认值
     */
    public double getDouble(String key, double defaultValue) {
        return defaultValue;
    }

    /**
     * 获取指定属性的值，当该属性不存在时，返回默认值
     *
     * @param key          配置属性的Key名字
     * @param defaultValue 默认值
     */
    public String getString(String key, String defaultValue) {
        // Ignores the key and returns defaultValue unchanged, including null.
        return defaultValue;
    }

    /**
     * 检查指定的配置属性是否存在
     *
     * @param key 配置属性的Key名字
     */
    public boolean hasKey(String key) {
        // Reports every key as absent here.
        return false;
    }

    /**
     * 设置指定的配置属性值
     *
     * @param key   配置属性的Key名字
     * @param value 指定的配置属性值
     */
    public void put(String key, Object value) {
    }

    /**
     * 是否有属性被修改了
     */
    public boolean isUpdated() {
        // Returns false here regardless of any earlier put calls.
        return false;
    }

    /**
     * 是否有属性被修改了
     */
    public boolean isUpdated(String key) {
        // Returns false for any key here.
        return false;
    }

    /**
     * 是否有属性被调用了修改操作
     */
    public boolean isModified() {
        return false;
    }

    /**
     * 保存修改的配置属性值
     */
    public boolean save(IDataEffect effect) {
        // Reports failure here; the effect is not read and nothing is written.
        return false;
    }

    /**
     * 设置只关注哪些属性(监听属性)
     *
     * @param monitorKeys : config的keys
     */
    public void setMonitorKeys(List<String> monitorKeys) {
    }

    /**
     * 注册属性修改监听器
     */
    public void registerListener(IDataConfigListener listener) {
    }

    /**
     * 反注册属性修改监听器
     */
    public void unregisterListener(IDataConfigListener listener) {
    }

    protected void init(String moduleName) {
    }

    /**
     * Does not remove this client from the cache, so getIDataConfig for the same module keeps
     * returning this object afterwards.
     */
    public void release() {
    }
}
