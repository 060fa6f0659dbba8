/*
 * Static front end for the app running black/white list: each call fetches the client registered
 * as FEATURE_APP_RUNNING and forwards to it when that client implements AppRunningInterface. When
 * the client is missing, every method calls IDataGlobal.handleNoFeature and returns a fallback.
 * getMode returns RUNNING_MODE_INVALID, both setters return false, getPackageList returns null,
 * and checkAppRun returns true, so apps are allowed to run.
 */
package com.lorrevan.core.os.framework.feature.app;

import android.app.Application;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

import java.util.List;

/**
 * description : 添加包运行黑白名单
 */
public class AppRunningFeature {
    public static final String TAG = "AppRunningFeature";

    public static final String FEATURE_NAME = "FEATURE_APP_RUNNING";

    //黑白名单模式，表示不在黑白名单配置中
    public static final int RUNNING_MODE_NULL = 0x00;
    //黑名单模式
    public static final int RUNNING_MODE_BLACK_LIST = 0x01;
    //白名单模式
    public static final int RUNNING_MODE_WHITE_LIST = 0x02;
    //黑白名单最大模式
    public static final int RUNNING_MODE_MAX = RUNNING_MODE_WHITE_LIST;
    //黑白名单无效模式
    public static final int RUNNING_MODE_INVALID = -1;

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * 获取app运行的模式，包括：无模式、黑名单、白名单、无效
     */
    public static int getMode() {
        // RUNNING_MODE_INVALID (-1) from this wrapper means the feature client was not found.
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof AppRunningInterface) {
            return ((AppRunningInterface) feature).getMode();
        } else {
            IDataGlobal.handleNoFeature(FEATURE_NAME);
            return RUNNING_MODE_INVALID;
        }

    }

    /**
     * 设置app运行的模式
     */
    public static boolean setMode(int mode) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof AppRunningInterface) {
            // The mode is forwarded as given; this wrapper does no range check against
            // RUNNING_MODE_MAX (2).
            return ((AppRunningInterface) feature).setMode(mode);
        } else {
            IDataGlobal.handleNoFeature(FEATURE_NAME);
        }
        return false;
    }

    /**
     * 获取黑名单或者白名单
     *
     * @param mode 获取RUNNING_MODE_BLACK_LIST或者RUNNING_MODE_WHITE_LIST的列表
     */
    public static List<String> getPackageList(int mode) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof AppRunningInterface) {
            // Callers must handle null, which they get when the feature is missing.
            return ((AppRunningInterface) feature).getPackageList(mode);
        } else {
            IDataGlobal.handleNoFeature(FEATURE_NAME);
        }
        return null;
    }

    /**
     * 设置黑名单或者白名单
     *
     * @param mode        设置RUNNING_MODE_BLACK_LIST或者RUNNING_MODE_WHITE_LIST的列表
     * @param bReset      设置时是否清除已有列表
     * @return 设置成功/失败
     */
    public static boolean setPackageList(int mode, List<String> packageList, boolean bReset) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof AppRunningInterface) {
            // bReset is forwarded unchanged; the wrapper neither copies nor checks packageList.
            return ((AppRunningInterface) feature).setPackageList(mode, packageList, bReset);
        } else {
            IDataGlobal.handleNoFeature(FEATURE_NAME);
        }
        // Without the feature this reports failure, as setMode does.
        return false;
    }

    /**
     * 检查app是否允许主动拉起：
     * 根据RunningMode决定该app是否允许运行；
     * 如果不允许运行则是否需要强制结束掉该app。（true：结束；false：不结束）
     *
     * @return true：允许运行；false：不允许。
     */
    public static boolean checkAppRun(Application application, boolean bForceStop) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof AppRunningInterface) {
            // bForceStop only reaches the feature; the fallback allows the run and stops nothing.
            return ((AppRunningInterface) feature).checkAppRun(application, bForceStop);
        } else {
            IDataGlobal.handleNoFeature(FEATURE_NAME);
            return true;
        }
    }
}
