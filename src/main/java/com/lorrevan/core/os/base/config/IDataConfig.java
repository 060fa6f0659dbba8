/*
 * Caches one IDataConfig per module name in a static map. Each instance is obtained from
 * IDataExtClassFactory and has init(moduleName) run before it is cached. releaseIDataConfig drops
 * the instance from the map and releases it. Querying, updating and listener registration do
 * nothing in this class and return null or false, so results depend on the object the factory
 * supplies.
 */
package com.lorrevan.core.os.base.config;

import com.lorrevan.core.os.base.ext.IDataExtClassFactory;
import com.lorrevan.core.os.base.ext.IDataExtClassInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IDataConfig implements IDataExtClassInterface {
    public static final String TAG = "IDataConfig";
    /**
     * Shared by all threads and guarded by synchronizing on the map itself; a null module name is
     * a legal HashMap key and is cached like any other.
     */
    private static Map<String, IDataConfig> mIDataConfigMap = new HashMap<>();

    public static IDataConfig getIDataConfig(String moduleName) {
        synchronized (mIDataConfigMap) {
            if (mIDataConfigMap.containsKey(moduleName)) {
                return mIDataConfigMap.get(moduleName);
            }
            // Creation and init happen inside the lock, so concurrent callers for the same module
            // receive one instance that has already been initialised.
            IDataConfig config = IDataExtClassFactory.getImpl(IDataConfig.class);
            config.init(moduleName);
            mIDataConfigMap.put(moduleName, config);
            return config;
        }
    }

    public static void releaseIDataConfig(String moduleName) {
        synchronized (mIDataConfigMap) {
            // Removal comes before release, so a later getIDataConfig for this module builds a
            // fresh instance; an unknown name does nothing.
            IDataConfig config = mIDataConfigMap.remove(moduleName);
            if (config != null) config.release();
        }
    }

    /**
     * 查询指定配置选项数据
     *
     * @param keys <p> None, 查询所有数据 </p>
     *             <p> [], 查询所有数据 </p>
     *             <p> [a], 查询a属性所有类型数据 </p>
     *             <p> [a,b], 查询a,b属性所有类型数据 </p>
     */
    public JSONObject getValue(List<String> keys) {
        // Returns null here whatever keys are given.
        return null;
    }

    /**
     * 修改指定配置选项数据
     *
     * @param values JsonObject
     *               {
     *               "a": { "value": "1", "type": "folder"}
     *               }
     */
    public boolean updateValue(JSONObject values, IDataEffect effect) {
        // Reports failure here; the effect argument is not read.
        return false;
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

    public void release() {
    }
}
