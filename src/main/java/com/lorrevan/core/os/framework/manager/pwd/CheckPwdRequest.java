package com.lorrevan.core.os.framework.manager.pwd;

import android.os.Bundle;

import com.lorrevan.core.os.base.request.client.RequestClient;
import com.lorrevan.core.os.base.request.client.RequestManager;

/**
 * 密码检查参数<br/>
 * You can use {@link #CheckPwdRequest(String)} to
 * create checkPwd request. <br/>
 * You can update the password params by
 * {@link #setPwdInfo(PwdInfo)}
 */
public class CheckPwdRequest extends RequestClient {
	private String mName;

	/**
	 * Create a check password request with specified name.
	 *
	 * @param name : package name
	 */
	public CheckPwdRequest(String name) {
		this.mName = name;
		getArgs().putString("name", name);
	}

	/**
	 * Update the CheckPwd arguments with specified PwdInfo
	 *
	 * @param args
	 */
	public void setPwdInfo(PwdInfo args) {
		if (args != null) {
			setCustomArgs(args.toBundle());
		}
	}

	/**
	 * 配置不进行密码检查
	 *
	 * @param disabled true 表示密码被禁用，false 表示密码未设置
	 */
	public void setNotCheckPwd(boolean disabled) {
		setResult(RequestManager.RESULT_CODE_SUCCESS, mName + " " + (disabled ? " is disable." : " not set"), null);
	}

	/**
	 * 获取密码检查的密码名称
	 *
	 * @return the pwd name
	 */
	public String getName() {
		return mName;
	}

	@Override protected void onProgress(int progressId, String msg, Bundle bundle) {

	}

	@Override protected void onFail(int errCode, String msg, Bundle bundle) {

	}

	@Override protected void onSuccess(String msg, Bundle bundle) {

	}


}
