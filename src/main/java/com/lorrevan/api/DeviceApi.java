/*
 * One shared instance, created on first request, holds the application context; init hands it to
 * CoreApiGlobal, and getDeviceSN reads the serial from CoreApiCommon.
 */
package com.lorrevan.api;

import android.content.Context;

import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.sdk.api.CoreApiCommon;

/**
 * 设备信息接口，经 CoreApi 的通用服务读取设备信息
 */
public class DeviceApi {
    private static DeviceApi sInstance;

    private final Context mContext;

    private DeviceApi(Context context) {
        // The application context outlives any Activity passed in, so the shared instance keeps no
        // Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * synchronized makes racing first calls share one instance; later context arguments are
     * ignored.
     */
    public static synchronized DeviceApi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceApi(context);
        }
        return sInstance;
    }

    /**
     * 初始化：把 CoreApi 绑定到本应用
     */
    public void init() {
        CoreApiGlobal.init(mContext);
    }

    /**
     * 获取设备序列号
     */
    public String getDeviceSN() {
        return CoreApiCommon.getSn();
    }
}
