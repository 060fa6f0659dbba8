/*
 * Base config manager whose single instance comes from IDataExtClassFactory. It offers
 * string-keyed listener registration, Bundle import and export, JSON updates timed by an
 * IDataEffect, and value queries. Every method here is a no-op: registrations are discarded,
 * boolean operations return false and lookups return null. Callers therefore get false or null
 * unless the factory returns an implementation that overrides these methods.
 */
package com.lorrevan.core.os.framework.manager;

import android.os.Bundle;

import com.lorrevan.core.os.base.config.IConfig.IConfigListener;
import com.lorrevan.core.os.base.config.IDataConfigListener;
import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.ext.IDataExtClassFactory;
import com.lorrevan.core.os.base.ext.IDataExtClassInterface;
import com.lorrevan.core.os.base.util.Singleton;

import java.util.List;

public class IDataConfigManager implements IDataExtClassInterface {
    public static final String TAG = "IDataConfigManager";

    public static final String SERVICE_NAME = "idata_os_config";

    private static Singleton<IDataConfigManager> mInstance = new Singleton<IDataConfigManager>() {
        protected IDataConfigManager create() {
            return IDataExtClassFactory.getImpl(IDataConfigManager.class);
        }
    };

    public static IDataConfigManager getInstance() {
        return mInstance.get();
    }

    /**
     * Two listener types each have a register/unregister pair. The unregister forms take only
     * listener and key, so the whitelist given at registration isn't needed to remove a listener.
     */
    public void registerIConfigListener(IConfigListener listener, String key, List<String> whiteList) {
    }

    public void unregisterIConfigListener(IConfigListener listener, String key) {
    }

    public void registerListener(IDataConfigListener listener, String key, List<String> whiteList) {
    }

    public void unregisterListener(IDataConfigListener listener, String key) {
    }

    public boolean importConfig(String key, Bundle config) {
        return false;
    }

    public boolean exportConfig(String key, Bundle config) {
        return false;
    }

    public boolean updateConfig(String key, String json_data, IDataEffect effect) {
        return false;
    }

    public boolean factoryReset(String key, Bundle config) {
        return false;
    }

    public Bundle getValue(String key, List<String> param) {
        return null;
    }

    public String getConfig(String key, List<String> params) {
        return null;
    }

    public boolean setValue(String key, Bundle config) {
        return false;
    }
}
