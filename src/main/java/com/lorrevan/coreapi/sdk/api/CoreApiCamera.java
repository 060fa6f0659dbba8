/*
 * Switches the back and front cameras together through CameraFeature and reports whether both are
 * enabled.
 */
package com.lorrevan.coreapi.sdk.api;

import android.hardware.Camera;

import com.lorrevan.core.os.framework.feature.camera.CameraFeature;

public class CoreApiCamera {
	/**
	 * 设置前后相机是否启用
	 */
	public static void setFeatureEnable(boolean enable) {
		CameraFeature.setCameraFeatureEnable(Camera.CameraInfo.CAMERA_FACING_BACK, enable);
		CameraFeature.setCameraFeatureEnable(Camera.CameraInfo.CAMERA_FACING_FRONT, enable);
	}

	/**
	 * 查询前后相机是否均已启用
	 */
	public static boolean isFeatureEnable() {
		// True only if both facings report enabled; the front camera is not queried when the back
		// one is off.
		return CameraFeature.isCameraFeatureEnable(Camera.CameraInfo.CAMERA_FACING_BACK, true) && CameraFeature.isCameraFeatureEnable(Camera.CameraInfo.CAMERA_FACING_FRONT, true);
	}
}
