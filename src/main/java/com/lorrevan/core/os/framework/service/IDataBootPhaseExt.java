package com.lorrevan.core.os.framework.service;

import android.content.Context;

import com.lorrevan.core.os.base.ext.IDataExtClassInterface;

/**
 * 该类供平台自定义扩展模块通用<br/>
 * 内部请采用IDataBootPhase来确保内部模块阶段与扩展模块阶段同步<br/>
 */
public abstract class IDataBootPhaseExt implements IDataExtClassInterface {

	private Context mContext;

	/**
	 * 阶段回调
	 *
	 * @param phase
	 */
	public void onBootPhase(int phase, Object params) {

	}

	/**
	 * Notify startup phase to service system callback {@link #onBootPhase(int, Object)}
	 * <br/>
	 * 注意，如果使用到Context，确保要等待IDataBootPhase.BOOT_PHASE_START_SYSTEM_SERVER_START阶段之后才可调用<br/>
	 *
	 * @param phase
	 */
	public final void bootPhase(int phase, Object params) {
		if (phase == IDataBootPhase.BOOT_PHASE_START_SYSTEM_SERVER_START) {
			mContext = (Context) params;
		}
		onBootPhase(phase, params);
	}


	/**
	 * 请在IDataBootPhase.BOOT_PHASE_START_SYSTEM_SERVER_START之后调用<br/>
	 *
	 * @return
	 */
	public Context getContext() {
		return mContext;
	}


}
