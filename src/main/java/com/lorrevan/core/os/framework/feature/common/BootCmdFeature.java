package com.lorrevan.core.os.framework.feature.common;

import android.content.Context;

import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

/**
 * 功能描述: 开机命令
 */

public class BootCmdFeature {

    public static final String TAG = "BootCmdFeature";

    public static final String FEATURE_NAME = "FEATURE_BOOT_CMD";

    public static final String CMD_OWNER_ALL = "owner_all";
    public static final String CMD_OWNER_APP_START = "app_start";

    /**
     * Run it just once
     */
    public static final int CMD_FLAG_ONCE = 1 << 0;

    /**
     * Run it just once and mark as success
     */
    public static final int CMD_FLAG_ONCE_SUCCESS = 1 << 1;
    /**
     * persist it, don't delete it when flag CMD_FLAG_ONCE_SUCCESS get.
     */
    public static final int CMD_FLAG_PERSIST = 1 << 2;

    /**
     * new a thread to run shell command
     */
    public static final int CMD_FLAG_NEW_THREAD = 1 << 5;

    /**
     * 执行该命令使用的执行环境，默认是数据区执行的，如果希望去执行系统区的可执行文件，可以传递该flag
     */
    public static final int CMD_FLAG_EXECER_SYSTEM_APP = 1 << 10;

    /**
     * A process value of -1 meaning every process.
     */
    public static final int CMD_PROCESS_ALL = -1;


    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }
}
