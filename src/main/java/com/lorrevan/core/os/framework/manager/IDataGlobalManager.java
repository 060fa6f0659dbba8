/*
 * Base global-policy manager whose single instance comes from IDataExtClassFactory. It has
 * exception-handling policy setters, one system-wide and one per package. Both are empty here, so
 * a policy takes effect only in an implementation that overrides them.
 */
package com.lorrevan.core.os.framework.manager;

import com.lorrevan.core.os.base.ext.IDataExtClassFactory;
import com.lorrevan.core.os.base.ext.IDataExtClassInterface;
import com.lorrevan.core.os.base.util.Singleton;

/**
 * 全局属性信息管理
 */
public class IDataGlobalManager implements IDataExtClassInterface {
    public static final String TAG = "IDataGlobalManager";

    public static final String SERVICE_NAME = "idata_os_global";

    private static Singleton<IDataGlobalManager> mInstance = new Singleton<IDataGlobalManager>() {
        protected IDataGlobalManager create() {
            return IDataExtClassFactory.getImpl(IDataGlobalManager.class);
        }
    };

    public static IDataGlobalManager getInstance() {
        return mInstance.get();
    }

    public void setExceptionHandlePolicy(int policy) {
    }

    public void setExceptionHandlePolicy(String packageName, int policy) {
    }
}
