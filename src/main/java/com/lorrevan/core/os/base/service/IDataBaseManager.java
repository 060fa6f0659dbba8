/*
 * Client-side base for feature managers. It resolves the named service binder through
 * IDataServiceManager from the configured package, which defaults to system_server, and wraps it
 * with the subclass's interface type. When no binder is found, it reports the miss and falls back
 * to a default implementation. It registers itself as the BinderAliveListener, so a dead binder
 * resets the held service and the next request resolves it again. hasService reports which case
 * the latest resolution took.
 */
package com.lorrevan.core.os.base.service;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.utils.IDataLog;

/**
 * 各个功能的管理器基类
 */
public abstract class IDataBaseManager<T extends IInterface> implements IDataServiceManager.BinderAliveListener
{
    private static final String TAG = "IDataService";
    public static final String SYSTEM_SERVER = "system_server";

    public static boolean isSystemServer(String packageName)
    {
        return SYSTEM_SERVER.equals(packageName);
    }

    private Context mContext;
    private String mServicePackageName;
    /**
     * create resolves through getService; binderDied calls reset on this holder.
     */
    private Singleton<T> mService = new Singleton<T>()
    {
        @Override
        protected T create()
        {
            return getService();
        }
    };
    /**
     * Set by each getService call: false after a binder was found, true after the fallback.
     */
    private boolean mIsDefault = true;

    public Context getContext()
    {
        return mContext;
    }

    /**
     * 获取管理器对应的服务名称
     */
    protected abstract String getServiceName();

    protected abstract T getServiceByBinder(IBinder binder);

    protected abstract T getServiceDefault();

    protected final T getService()
    {
        String serviceName = getServiceName();
        // Passing this makes binderDied run when the cached binder dies.
        IBinder binder = IDataServiceManager.getIDataService(mContext, mServicePackageName, serviceName, this);
        IDataLog.d(TAG, "getService[" + serviceName + "] binder=" + binder);
        T service;
        if (binder != null)
        {
            service = getServiceByBinder(binder);
            mIsDefault = false;
        }
        else
        {
            IDataGlobal.handleNoService(serviceName, mServicePackageName);
            service = getServiceDefault();
            mIsDefault = true;
        }
        return service;
    }

    @Override
    public void binderDied()
    {
        IDataLog.d(TAG, "Service [" + getServiceName() + "] died");
        mService.reset();
    }

    public IDataBaseManager(Context context, String servicePackageName)
    {
        mContext = context;
        mServicePackageName = servicePackageName;
        // An empty or null package becomes SYSTEM_SERVER, which routes lookups to the
        // system-registered service manager.
        if (TextUtils.isEmpty(mServicePackageName))
        {
            mServicePackageName = SYSTEM_SERVER;
        }
    }

    public IDataBaseManager(String servicePackageName)
    {
        this(IDataGlobal.getContext(), servicePackageName);
    }

    public IDataBaseManager()
    {
        this(IDataGlobal.getContext(), SYSTEM_SERVER);
    }

    public String getServicePackageName()
    {
        return mServicePackageName;
    }

    /**
     * 是否有真实服务实现
     *
     * @return true 如果有真实服务实现，否则false
     */
    public boolean hasService()
    {
        return !mIsDefault;
    }
}
