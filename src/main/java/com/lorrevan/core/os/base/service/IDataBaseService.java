/*
 * Base for server-side feature services: subclasses name the service and build its binder in
 * onCreateService, which getService reaches through a Singleton holder; the constructor's context
 * is kept for subclasses.
 */
package com.lorrevan.core.os.base.service;

import android.content.Context;
import android.os.IBinder;

import com.lorrevan.core.os.base.util.Singleton;

/**
 * 功能服务基类
 */
public abstract class IDataBaseService
{
    private Context mContext;
    private Singleton<IBinder> mService = new Singleton<IBinder>()
    {
        @Override
        protected IBinder create()
        {
            return onCreateService();
        }
    };

    /**
     * 构造函数
     *
     * @param context 对应的Context实例
     */
    public IDataBaseService(Context context)
    {
        mContext = context;
    }

    /**
     * 返回自己的Binder对象
     */
    protected IBinder getService()
    {
        return mService.get();
    }

    /**
     * 获取服务对应的名称
     */
    protected abstract String getServiceName();

    /**
     * 构建服务对应的Binder对象返回
     * 只会被调用一次，后续通过getService获取的都是同一个在这里创建的对象
     *
     * @return binder对象
     */
    protected abstract IBinder onCreateService();

    /**
     * 返回创建是传入的context
     */
    protected Context getContext()
    {
        return mContext;
    }
}
