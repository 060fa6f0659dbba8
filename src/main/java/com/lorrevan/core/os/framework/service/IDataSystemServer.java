/*
 * Provides hook points for the stages of system_server startup; the instance comes from
 * IDataExtClassFactory, and each default method only logs that it does nothing.
 */
package com.lorrevan.core.os.framework.service;

import android.content.Context;

import com.lorrevan.core.os.base.ext.IDataExtClassFactory;
import com.lorrevan.core.os.base.ext.IDataExtClassInterface;
import com.lorrevan.core.os.utils.IDataLog;

/**
 * 使用该类可以在system_server中进行增强操作</br>
 * 在system server 启动阶段需要boot阶段配合使用，使内部的增强操作和框架中的阶段同步
 * 需要调用的boot阶段请在{@link IDataBootPhase}查看
 *
 */
public class IDataSystemServer implements IDataExtClassInterface {
	public static String TAG = "IDataSystemServer";

	private static IDataSystemServer mInstance;

	/**
	 * Creates the instance through IDataExtClassFactory on the first call and returns that same
	 * object afterwards.
	 */
	public static IDataSystemServer getInstance() {
		if (mInstance == null) {
			mInstance = IDataExtClassFactory.getImpl(IDataSystemServer.class);
		}
		return mInstance;
	}


	/**
	 * Receives a Context; the default ignores it.
	 */
	public void setPrameters(Context context) {
		IDataLog.d(TAG, "setPrameters default do nothing");
	}

	public void startIDataBootstrapServices() {
		IDataLog.d(TAG, "startIDataBootstrapServices default do nothing");
	}

	public void startIDataCoreServices() {
		IDataLog.d(TAG, "startIDataCoreServices default do nothing");
	}

	public void startIDataOtherServices() {
		IDataLog.d(TAG, "startIDataOtherServices default do nothing");

	}

	public void systemReady() {
		IDataLog.d(TAG, "systemReady default do nothing");
	}

}
