/*
 * Holds the shared state of one named feature: the global context, an AutoQuitHandler named after
 * the feature, an IConfigClient looked up by that name, and an IDataConfigClient that exists only
 * after initAsClient. Listener registration fans out to both config clients. An
 * IDataConfigListener reaches the IConfigClient through an adapter, and a synchronized map keeps
 * that adapter so unregistering can find it again. initAsClient must run before registerListener
 * or unregisterListener, because both call methods on getIDataConfig(), which returns null until
 * then.
 */
package com.lorrevan.core.os.base.feature;

import android.content.Context;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.config.IConfig.IConfigListener;
import com.lorrevan.core.os.base.config.IConfigClient.IConfigClient;
import com.lorrevan.core.os.base.config.IDataConfigClient;
import com.lorrevan.core.os.base.config.IDataConfigListener;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.utils.AutoQuitHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IDataBaseFeature {

    /**
     * create() supplies the IConfigClient looked up by the feature name, and getIConfig reads it
     * through this holder.
     */
    private Singleton<IConfigClient> mIConfigClient = new Singleton<IConfigClient>() {

        @Override
        protected IConfigClient create() {
            return IConfigClient.getConfig(mName);
        }
    };

    private String        mName;
    private boolean       mInitedAsClient;
    private Context       mContext;
    private IDataConfigClient mIDataConfigClient;
    private AutoQuitHandler mHandler;
    /**
     * Maps each listener passed to registerListener to its forwarding adapter, so
     * unregisterListener removes the same adapter object from the IConfigClient; every access
     * locks the map.
     */
    private final Map<IDataConfigListener, IConfigListener> mIConfigAdapters =
            new HashMap<IDataConfigListener, IConfigListener>();

    public IDataBaseFeature(String name) {
        mContext = IDataGlobal.getContext();
        this.mName  = name;

        this.mHandler = new AutoQuitHandler(name);
    }

    /**
     * Subclass hook whose list initAsClient hands to setMonitorKeys; the default passes null.
     */
    protected List<String> initMonitorKeys() {

        return null;
    }

    /**
     * Sets the flag that hasInitAsClient reports and creates the IDataConfigClient that the
     * listener methods depend on.
     */
    public void initAsClient() {
        mInitedAsClient = true;

        mIDataConfigClient = IDataConfigClient.getIDataConfig(mName);

        mIDataConfigClient.setMonitorKeys(initMonitorKeys());
    }


    public void release() {

    }

    public IConfigClient getIConfig() {
        return mIConfigClient.get();
    }

    /**
     * The listener is registered directly with the IDataConfigClient, and separately through an
     * adapter that turns IConfigClient onChanged calls into onConfigChanged.
     */
    public void registerListener(final IDataConfigListener listener) {
        getIDataConfig().registerListener(listener);

        IConfigListener adapter = new IConfigListener() {

            @Override
            public void onChanged(String name, List<String> keys) {

                listener.onConfigChanged(name, keys);
            }
        };
        synchronized (mIConfigAdapters) {
            mIConfigAdapters.put(listener, adapter);
        }
        getIConfig().registerListener(adapter);
    }

    public void unregisterListener(IDataConfigListener listener) {
        getIDataConfig().unregisterListener(listener);
        IConfigListener adapter;
        synchronized (mIConfigAdapters) {
            // A null adapter means the listener never went through registerListener, so only the
            // IDataConfigClient removal above takes effect.
            adapter = mIConfigAdapters.remove(listener);
        }
        if (adapter != null) {
            getIConfig().unregisterListener(adapter);
        }
    }

    public void registerIConfigListener(IConfigListener listener) {
        getIConfig().registerListener(listener);
    }

    public void unregisterIConfigListener(IConfigListener listener) {
        getIConfig().unregisterListener(listener);
    }

    public Context getContext() {
        return mContext;
    }

    public String getFeatureName() {
        return mName;
    }

    public AutoQuitHandler getHandler() {

        return mHandler;
    }

    public IDataConfigClient getIDataConfig() {
        return mIDataConfigClient;
    }

    public boolean hasInitAsClient() {
        return mInitedAsClient;
    }
}
