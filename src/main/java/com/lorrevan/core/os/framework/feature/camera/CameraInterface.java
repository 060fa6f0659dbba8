/*
 * Contract a camera feature client implements: a camera count, plus getting and setting an integer
 * policy per camera id.
 */
package com.lorrevan.core.os.framework.feature.camera;

import com.lorrevan.core.os.base.config.IDataEffect;

public interface CameraInterface {
    /**
     * 获取摄像头数量
     *
     * @return
     */
    int getRealNumberOfCameras();

    int getCameraFeaturePolicy(int cameraId);

    void setCameraFeaturePolicy(int cameraId, int policy, IDataEffect effect);
}
