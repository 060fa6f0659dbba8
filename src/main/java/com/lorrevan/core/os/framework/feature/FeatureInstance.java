/*
 * Pairs a feature name with its class and creates one instance of that class on first use through
 * a lazy singleton. Boot and server access work only when the class implements GetBoot or
 * GetServer. That test is made on the class itself, so no instance is needed to run it.
 */
package com.lorrevan.core.os.framework.feature;

import com.lorrevan.core.os.base.feature.GetBoot;
import com.lorrevan.core.os.base.feature.GetServer;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.base.feature.IDataBaseFeatureBoot;
import com.lorrevan.core.os.base.feature.IDataBaseFeatureServer;
import com.lorrevan.core.os.base.util.Singleton;

public class FeatureInstance {
    private String mName;
    private Class<? extends IDataBaseFeature> mCls;
    private Singleton<IDataBaseFeature> mInstance = new Singleton<IDataBaseFeature>() {
        @Override
        protected IDataBaseFeature create() {
            try {
                // If construction fails, the exception is printed and null is returned; the
                // singleton then stores nothing, so the next get tries again.
                return mCls.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            return null;
        }
    };

    public FeatureInstance(String name, Class<? extends IDataBaseFeature> cls) {
        mName = name;
        mCls = cls;
    }

    public boolean isBootInterface() {
        return GetBoot.class.isAssignableFrom(mCls);
    }

    public boolean isServerInterface() {
        return GetServer.class.isAssignableFrom(mCls);
    }

    /**
     * The same shared object backs getClient, getBoot and getServer.
     */
    public IDataBaseFeature getClient() {
        return mInstance.get();
    }

    public IDataBaseFeatureBoot getBoot() {
        if (isBootInterface()) {
            GetBoot instance = (GetBoot) mInstance.get();
            return instance.getBoot();
        }
        return null;
    }

    public void releaseBoot() {
        if (isBootInterface()) {
            // The hasInstance guard stops a release from creating an instance that was never used.
            if (mInstance.hasInstance()) {
                GetBoot instance = (GetBoot) mInstance.get();
                instance.releaseBoot();
            }
        }
    }

    public IDataBaseFeatureServer getServer() {
        if (isServerInterface()) {
            GetServer instance = (GetServer) mInstance.get();
            return instance.getServer();
        }
        return null;
    }
}
