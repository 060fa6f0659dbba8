/*
 * Base app manager whose single instance comes from IDataExtClassFactory.getImpl, so the object
 * getInstance returns may be a subclass that overrides the hooks here. onApplicationCreate
 * registers activity lifecycle callbacks that turn each Android callback into a
 * notifyActivityLifecycle call tagged with one of the LIFECYCLE_* strings. In this class that
 * method and notifyServiceLifecycle do nothing, and checkAppKill returns false. The ACTION_* and
 * EXTRA_* constants name app-state broadcast actions and their extras; this class sends none of
 * them.
 */
package com.lorrevan.core.os.framework.manager;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.os.Bundle;

import com.lorrevan.core.os.base.ext.IDataExtClassFactory;
import com.lorrevan.core.os.base.ext.IDataExtClassInterface;
import com.lorrevan.core.os.base.util.Singleton;

/**
 * APP管理
 */
public class IDataAppManager implements IDataExtClassInterface {
    public static final String TAG = "IDataAppManager";

    public static final String SERVICE_NAME = "idata_os_app";

    /**
     * getInstance reads through this Singleton wrapper, whose create() asks IDataExtClassFactory
     * for the IDataAppManager implementation.
     */
    private static Singleton<IDataAppManager> mInstance = new Singleton<IDataAppManager>() {
        protected IDataAppManager create() {
            return IDataExtClassFactory.getImpl(IDataAppManager.class);
        }
    };

    public static IDataAppManager getInstance() {
        return mInstance.get();
    }

    /**
     * Activity的生命周期
     */
    public static final String LIFECYCLE_CREATE = "create";
    public static final String LIFECYCLE_START = "start";                 //onActivityStarted
    public static final String LIFECYCLE_RESUME = "resume";               //onActivityResumed
    public static final String LIFECYCLE_PAUSE = "pause";                 //onActivityPaused
    public static final String LIFECYCLE_STOP = "stop";                   //onActivityStopped
    public static final String LIFECYCLE_SAVE = "save";                   //onActivitySaveInstanceState
    public static final String LIFECYCLE_DESTROY = "destroy";             //onActivityDestroyed

    /**
     * 应用状态广播及其附加字段
     */

    public static final String ACTION_OPEN_APP = "com.lorrevan.core.os.intent.OPEN_APP";
    public static final String ACTION_FRONT_APP_CHANGED = "com.lorrevan.core.os.intent.FRONT_APP_CHANGED";
    public static final String ACTION_APP_CLOSED = "com.lorrevan.core.os.intent.APP_CLOSED";
    public static final String ACTION_APP_DIED = "com.lorrevan.core.os.intent.APP_DIED";
    /**
     * Keys for the extras carried with the ACTION_* broadcasts above; nothing in this class
     * attaches them.
     */
    public static final String EXTRA_PACKAGE = "package";
    public static final String EXTRA_PROCESS = "process";
    public static final String EXTRA_PRE_FRONT_PACKAGE = "pre_front_package";
    public static final String EXTRA_ACTIVITY_COUNT = "activity_count";
    public static final String EXTRA_SERVICE_COUNT = "service_count";
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_PID = "pid";

    /**
     * Each call registers a new callback object, so calling it twice on the same Application makes
     * every lifecycle event reach notifyActivityLifecycle twice.
     */
    public void onApplicationCreate(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle savedInstanceState) {
                // Only the activity and a fixed tag are forwarded. savedInstanceState is dropped
                // here, just as outState is in onActivitySaveInstanceState.
                notifyActivityLifecycle(activity, LIFECYCLE_CREATE);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                notifyActivityLifecycle(activity, LIFECYCLE_START);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                notifyActivityLifecycle(activity, LIFECYCLE_RESUME);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                notifyActivityLifecycle(activity, LIFECYCLE_PAUSE);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                notifyActivityLifecycle(activity, LIFECYCLE_STOP);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
                notifyActivityLifecycle(activity, LIFECYCLE_SAVE);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                notifyActivityLifecycle(activity, LIFECYCLE_DESTROY);
            }
        });
    }

    /**
     * 检查应用进程被杀的情况
     *
     * @param packageName 包名
     * @param processName 进程名
     * @param pid         进程PID
     * @param uid         进程UID
     * @param reason      原因
     * @param description 描述
     * @param reasonCode  原因码
     * @param subReason   子原因
     * @param msg         附加信息
     */
    public boolean checkAppKill(String packageName, String processName, int pid, int uid, String reason,
                                String description, int reasonCode, int subReason, String msg) {
        // The base version answers false for every report and reads none of its parameters.
        return false;
    }

    /**
     * Receives every activity callback registered by onApplicationCreate; the body is empty here,
     * so the events have no effect unless a subclass overrides it.
     */
    public void notifyActivityLifecycle(Activity activity, String lifecycle) {

    }

    /**
     * Nothing in this class calls this; service events arrive only if a caller invokes it
     * directly, and the base body ignores them.
     */
    public void notifyServiceLifecycle(Service service, String lifecycle) {

    }
}
