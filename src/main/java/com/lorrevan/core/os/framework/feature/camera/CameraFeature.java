/*
 * Reads and writes a per-camera open policy held by a feature client looked up by FEATURE_NAME.
 * Writes map a boolean onto the ENABLE or DISABLE policy. Reads turn the stored policy back into a
 * boolean, falling back to the caller's default when the client is missing or reports any other
 * policy.
 */
package com.lorrevan.core.os.framework.feature.camera;

import android.content.Context;

import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.IDataLog;

public class CameraFeature {

    public static final String TAG = "CameraFeature";

    public static final String FEATURE_NAME = "FEATURE_CAMERA";

    /**
     * DEFAULT leaves the decision to the caller's defaultEnable; only ENABLE and DISABLE override
     * it.
     */
    public static final int FEATURE_ENABLE_POLICY_DEFAULT = 0;
    public static final int FEATURE_ENABLE_POLICY_ENABLE = 1;
    public static final int FEATURE_ENABLE_POLICY_DISABLE = 2;

    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * 检查某个摄像头是允许的
     *
     * @param cameraId
     * @param defaultEnable 默认的允许状态
     * @return
     */
    public static boolean isCameraFeatureEnable(int cameraId, boolean defaultEnable) {
        IDataLog.d(TAG, "isCameraFeatureEnable cameraId[" + cameraId + "],default=" + defaultEnable);
        IDataBaseFeature iDataBaseFeature = getInstance();
        // The result starts at the caller's default, so a missing client, a client of another
        // type, policy 0 or any unknown value all return defaultEnable; e.g. policy 2 with default
        // true yields false.
        boolean ret = defaultEnable;
        if (iDataBaseFeature != null && iDataBaseFeature instanceof CameraInterface) {
            int policy = ((CameraInterface) iDataBaseFeature).getCameraFeaturePolicy(cameraId);
            if (FEATURE_ENABLE_POLICY_ENABLE == policy) {
                IDataLog.d(TAG, "isCameraFeatureEnable cameraId[" + cameraId + "] enable by CoreApi");
                ret = true;
            } else if (FEATURE_ENABLE_POLICY_DISABLE == policy) {
                IDataLog.d(TAG, "isCameraFeatureEnable cameraId[" + cameraId + "] disable by CoreApi");
                ret = false;
            }
        }
        return ret;
    }

    /**
     * 设置某个摄像机是否可以打开
     * @param cameraId
     * @param enable
     */
    public static void setCameraFeatureEnable(int cameraId, boolean enable) {
        // Passes no effect object to the three-argument form.
        setCameraFeatureEnable(cameraId, enable, null);
    }


    /**
     * 设置某个摄像机是否可以打开
     * @param cameraId
     * @param enable
     * @param effect
     */
    public static void setCameraFeatureEnable(int cameraId, boolean enable, IDataEffect effect) {
        IDataBaseFeature iDataBaseFeature = getInstance();
        if (iDataBaseFeature != null && iDataBaseFeature instanceof CameraInterface) {
            // Only ENABLE or DISABLE is ever written here, so this API cannot put a camera back on
            // the DEFAULT policy; with no client the call does nothing.
            int policy = enable?FEATURE_ENABLE_POLICY_ENABLE:FEATURE_ENABLE_POLICY_DISABLE;
            ((CameraInterface) iDataBaseFeature).setCameraFeaturePolicy(cameraId, policy, effect);
        }
    }


}
