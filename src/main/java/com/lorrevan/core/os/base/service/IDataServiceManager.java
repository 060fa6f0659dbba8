/*
 * Finds feature service binders by name. It asks either the "idata_os_service" entry in the system
 * ServiceManager or, for an app package, that package's SERVICE_MANAGER_ACTION service, which it
 * binds to and waits for. Both paths give an IIDataServiceManagerService whose
 * getIDataService(name) returns the feature binder. Found binders are cached under "name@package"
 * and wrapped in IDataServiceBinder, which removes the entry and notifies the manager's listener
 * when the binder dies. Each static cache has its own lock, and a dead entry found without a death
 * notification is evicted on lookup.
 */
package com.lorrevan.core.os.base.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.text.TextUtils;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.framework.manager.IDataGlobalManager;
import com.lorrevan.core.os.utils.IDataLog;
import com.lorrevan.core.os.utils.IDataUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * idata_os_service系统服务的管理器，负责维护本地和远程所有服务Service的Binder对象
 */
public class IDataServiceManager
{
    /**
     * IDataServiceService Action
     */
    public static final String SERVICE_MANAGER_ACTION = "com.lorrevan.core.os.intent.SERVICE_MANAGER";

    /**
     * 标签
     */
    private static final String TAG = "IDataService";

    /**
     * idata_os_service 服务实例
     */
    private static IIDataServiceManagerService mSystemService;

    /**
     * idata_os_service 服务实例锁
     */
    private static Object mSystemServiceLock = new Object();

    /**
     * 应用包名与manager服务实例的映射关系
     */
    private static Map<String, IIDataServiceManagerService> mAppServiceMap
            = new HashMap<String, IIDataServiceManagerService>();

    /**
     * 应用包名与manager服务实例锁的映射关系
     */
    private static Map<String, Object> mAppServiceLockMap = new HashMap<String, Object>();

    /**
     * binder映射关系
     */
    private static Map<String, IDataServiceBinder> mBinderMap = new HashMap<String, IDataServiceBinder>();

    /**
     * Runs each command directly on the calling thread; created on first use on API levels above
     * P.
     */
    private static Executor mBindServiceExecutor;

    /**
     * 获取IDataServiceService的Manager对象
     *
     * @return IDataServiceService的Manager对象
     */
    private static IIDataServiceManagerService getService()
    {
        synchronized (mSystemServiceLock)
        {
            if (null != mSystemService)
            {
                // A binder can be dead before its death notification arrives; this check forces a
                // fresh lookup in that case.
                if (!mSystemService.asBinder().isBinderAlive())
                {
                    IDataLog.e(TAG, "System service [idata_os_service] died, but not trigger binderDied");
                    mSystemService = null;
                }
            }

            if (null == mSystemService)
            {
                // 检测SystemServer进程中的IDataServiceService
                IBinder binder = ServiceManager.getService("idata_os_service");
                IDataLog.i(TAG, "getService ServiceManager.getService[idata_os_service] return [" + binder + "]");
                if (null != binder && binder.isBinderAlive())
                {
                    // The death recipient takes the same lock as this lookup, so a reset cannot
                    // interleave with it; if linkToDeath throws, mSystemService stays null and
                    // null is returned.
                    try
                    {
                        // binder挂了需要重置避免残留
                        binder.linkToDeath(new IBinder.DeathRecipient()
                        {
                            @Override
                            public void binderDied()
                            {
                                synchronized (mSystemServiceLock)
                                {
                                    IDataLog.d(TAG, "System service [idata_os_service] died");
                                    mSystemService = null;
                                }
                            }
                        }, 0);
                        mSystemService = IIDataServiceManagerService.Stub.asInterface(binder);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            return mSystemService;
        }
    }

    /**
     * Returns the cached connection while its binder is alive. Otherwise it binds to the package's
     * SERVICE_MANAGER_ACTION service and waits up to 5000 ms for onServiceConnected to fill
     * mAppServiceMap. It returns null if bindService fails or no connection arrives in time.
     */
    private static IIDataServiceManagerService getService(Context context, String packageName)
    {
        IIDataServiceManagerService service = null;
        synchronized (mAppServiceMap)
        {
            if (mAppServiceMap.containsKey(packageName))
            {
                service = mAppServiceMap.get(packageName);
                if (service.asBinder().isBinderAlive())
                {
                    return service;
                }
                IDataLog.e(TAG, "Service[" + packageName + "] is died, but not trigger onServiceDisconnected");

                // 绑定的服务挂了，需要重新绑定服务
                mAppServiceMap.remove(packageName);
                service = null;
                context.unbindService(mServiceConnection);
            }
        }

        Object lock = null;
        // 尝试绑定服务，被绑定的服务相当于server角色，绑定的应用相当于client端，client和server通过Binder进行通信
        synchronized (mAppServiceLockMap)
        {
            // One lock object per package, created on first use and kept; concurrent callers for a
            // package wait on the same object, which onServiceConnected notifies.
            if (mAppServiceLockMap.containsKey(packageName))
            {
                lock = mAppServiceLockMap.get(packageName);
            }
            else
            {
                lock = new Object();
                mAppServiceLockMap.put(packageName, lock);
            }
        }
        Intent intent = new Intent();
        intent.setAction(SERVICE_MANAGER_ACTION);
        intent.setPackage(packageName);

        int systemVersion = Build.VERSION.SDK_INT;
        if (systemVersion > Build.VERSION_CODES.P)
        {
            if (mBindServiceExecutor == null)
            {
                mBindServiceExecutor = new Executor()
                {
                    @Override
                    public void execute(Runnable command)
                    {
                        command.run();
                    }
                };
            }
            // With the direct executor, connection callbacks run on the thread that delivers them
            // instead of being posted elsewhere first.
            if (!context.bindService(intent, Context.BIND_AUTO_CREATE, mBindServiceExecutor, mServiceConnection))
            {
                IDataLog.e(TAG, "bindService failed[" + packageName + "]");
                return null;
            }
        }
        else
        {
            if (!context.bindService(intent, mServiceConnection, 513))
            {
                IDataLog.e(TAG, "bindService failed[" + packageName + "]");
                return null;
            }
        }

        boolean connected;
        // No wakeup is lost: onServiceConnected puts the entry before taking this lock to notify.
        // Either this check sees the entry, or the notify can only run once wait has released the
        // lock.
        synchronized (lock)
        {
            synchronized (mAppServiceMap)
            {
                // onServiceConnected may have run already (the executor above runs it in place), and
                // then its notify came before this wait.
                connected = mAppServiceMap.containsKey(packageName);
            }
            try
            {
                if (!connected)
                    lock.wait(5000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        synchronized (mAppServiceMap)
        {
            IDataLog.i(TAG, "getService bindService[" + packageName + "] return [" + mAppServiceMap.get(packageName) + "]");
            service = mAppServiceMap.get(packageName);
        }

        return service;
    }

    /**
     * 服务绑定状态监听器
     */
    private static ServiceConnection mServiceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // Keyed by the component's package, which matches the package set on the bind intent.
            String pkg = name.getPackageName();
            synchronized (mAppServiceMap)
            {
                IDataLog.i(TAG, "onServiceConnected[" + name + "]");

                mAppServiceMap.put(pkg, IIDataServiceManagerService.Stub.asInterface(service));
            }

            Object lock = null;
            synchronized (mAppServiceLockMap)
            {
                lock = mAppServiceLockMap.get(pkg);
            }
            if (lock != null)
            {
                synchronized (lock)
                {
                    lock.notifyAll();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            synchronized (mAppServiceMap)
            {
                IDataLog.i(TAG, "onServiceDisconnected[" + name + "]");
                // The next getService call finds nothing cached and binds again.
                mAppServiceMap.remove(name.getPackageName());
            }
        }

        @Override
        public void onNullBinding(ComponentName name)
        {
            IDataLog.i(TAG, "onNullBinding[" + name + "]");
        }

        @Override
        public void onBindingDied(ComponentName name)
        {
            IDataLog.i(TAG, "onBindingDied[" + name + "]");
        }
    };

    /**
     * 获取指定的服务名字对应的Binder对象
     *
     * @param name 服务名字
     * @return Binder
     */
    public static IBinder getIDataService(Context context, final String servicePackageName, String name, BinderAliveListener listener)
    {
        // An empty or null name returns null with no lookup.
        if (TextUtils.isEmpty(name))
        {
            return null;
        }
        // Example: name "foo" with package "system_server" gives key "foo@system_server".
        String key = name + "@" + servicePackageName;
        synchronized (mBinderMap)
        {
            if (mBinderMap.containsKey(key))
            {
                IBinder binder = mBinderMap.get(key).getBinder();
                if (!binder.isBinderAlive())
                {
                    IDataLog.e(TAG, "Service[" + key + "] is died, but not trigger binderDied");
                    // Evicts the entry and notifies its listener, then falls through to a fresh
                    // lookup.
                    mBinderMap.get(key).binderDied();
                }
                else
                {
                    return binder;
                }
            }
        }

        IBinder binder = null;

        IIDataServiceManagerService mgr;
        // An app binding is used only for a non-null context and a non-empty package other than
        // system_server; anything else goes to the system service.
        if (context != null && !TextUtils.isEmpty(servicePackageName) && !IDataBaseManager.isSystemServer(servicePackageName))
        {
            mgr = getService(context, servicePackageName);
        }
        else
        {
            mgr = getService();
        }

        if (null != mgr)
        {
            try
            {
                // On RemoteException binder stays null; the wrapper below then reports not alive,
                // nothing is cached and null is returned.
                binder = mgr.getIDataService(name);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }

            IDataLog.i(TAG, "getIDataService[" + key + "] return " + binder);

            synchronized (mBinderMap)
            {
                // 只缓存存活的binder
                IDataServiceBinder binderObj = new IDataServiceBinder(servicePackageName, name, binder, listener);
                // Only a binder that was alive and got its death link is cached; others fall
                // through to null.
                if (binderObj.isAlive())
                {
                    // Pushes this process's exception-handling policy for the service package;
                    // posted, so it runs later on the work handler, outside the mBinderMap lock.
                    IDataUtils.getSimpleWorkHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            IDataGlobalManager.getInstance().setExceptionHandlePolicy(servicePackageName, IDataGlobal.getExceptionHandlePolicy(android.os.Process.myPid()));
                        }
                    });
                    mBinderMap.put(key, binderObj);
                    return binderObj.getBinder();
                }
            }
        }
        return null;
    }

    /**
     * Wraps one cached binder; mAlive is true only if the binder was alive and linkToDeath
     * succeeded in the constructor.
     */
    private static class IDataServiceBinder implements IBinder.DeathRecipient
    {
        private String mServicePackageName;
        private String mServiceName;
        private IBinder mBinder;
        private boolean mAlive = false;
        private BinderAliveListener mBinderAliveListener;

        public IDataServiceBinder(String pkg, String name, IBinder binder, BinderAliveListener listener)
        {
            mServicePackageName = pkg;
            mServiceName = name;
            mBinder = binder;
            mBinderAliveListener = listener;

            if (mBinder != null && mBinder.isBinderAlive())
            {
                try
                {
                    mBinder.linkToDeath(this, 0);
                    mAlive = true;
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void binderDied()
        {
            // Locks mBinderMap so eviction cannot interleave with a lookup; the listener is also
            // called under this lock.
            synchronized (mBinderMap)
            {
                String key = mServiceName + "@" + mServicePackageName;
                IDataLog.d(TAG, "Service[" + key + "] died");
                // Unlinking a recipient that was never linked throws NoSuchElementException, so
                // unlinking is skipped when the link was not made.
                if (mAlive)
                {
                    mBinder.unlinkToDeath(this, 0);
                }
                mAlive = false;
                // The key is removed only while this wrapper is still a value in the map.
                if (mBinderMap.containsValue(this))
                {
                    mBinderMap.remove(key);
                }
                if (mBinderAliveListener != null)
                {
                    mBinderAliveListener.binderDied();
                }
            }
        }

        public IBinder getBinder()
        {
            return mBinder;
        }

        public boolean isAlive()
        {
            return mAlive;
        }
    }

    /**
     * Binder存活状态监听器
     */
    public interface BinderAliveListener
    {
        /**
         * Called under the mBinderMap lock when the cached binder dies or is found dead at lookup.
         */
        void binderDied();
    }
}
