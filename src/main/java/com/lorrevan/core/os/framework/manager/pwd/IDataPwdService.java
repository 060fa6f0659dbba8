/*
 * Base class for a password-check service. Each incoming request bundle becomes a CheckPwdRequest
 * built by the subclass's onCheckPwd, and the service registers under the check-password service
 * name. Each request looks up the stored PwdInfo for the name in its bundle. It can overlay
 * caller-supplied custom arguments, merged so that system-defined keys keep their stored values.
 * Loading or querying earlier requests is not supported here and returns null.
 */
package com.lorrevan.core.os.framework.manager.pwd;

import android.content.Context;
import android.os.Bundle;

import com.lorrevan.core.os.base.IResultCallback;
import com.lorrevan.core.os.base.request.server.Request;
import com.lorrevan.core.os.base.request.server.RequestService;
import com.lorrevan.core.os.framework.manager.IDataPwdManager;

import java.util.List;
import java.util.Map;

/**
 * 增强密码的抽象服务
 * <p>
 * 自定义的增强密码服务需要继承该类，并实现抽象的onCheckPwd方法<br/>
 * 该服务通过{@link PwdInfo}配置，以管理指定的密码检查项。
 * <p>
 */
public abstract class IDataPwdService extends RequestService {

	public IDataPwdService(Context context) {
		super(context);
	}

	/**
	 * 创建密码检查请求
	 *
	 * @param params
	 * @param listener
	 * @return
	 */
	protected abstract CheckPwdRequest onCheckPwd(Bundle params, IResultCallback listener);

	@Override
	protected Request createRequest(Bundle params, IResultCallback listener) {
		// Every new request is delegated to the subclass, and whatever it returns, including null,
		// goes back to RequestService unchanged.
		return onCheckPwd(params, listener);
	}

	@Override
	protected Request loadRequest(long requestId, Bundle params, IResultCallback listener) {
		return null;
	}

	@Override
	protected List<Bundle> queryRequest(Bundle params) {
		return null;
	}

	@Override
	protected String getServiceName() {
		// Uses the same constant IDataPwdManager exposes, so the service and the manager refer to
		// one service name.
		return IDataPwdManager.CHECK_PWD_SERVICE_NAME;
	}


	/**
	 * 密码检查的请求参数
	 */
	public abstract class CheckPwdRequest extends Request {
		/**
		 * Stored configuration for mName, fetched once at construction; it is null when no
		 * configuration exists, which doCheckValid rejects.
		 */
		PwdInfo mPwdInfo;
		PwdInfo mCustomPwdInfo;
		/**
		 * Built lazily by getPwdInfo; once set, later custom arguments no longer change it.
		 */
		PwdInfo mMergedPwdInfo;
		String mName;

		public CheckPwdRequest(Bundle bundle, IResultCallback listener) {
			super(System.currentTimeMillis(), bundle, listener);
			// Reads the same "name" key that the client-side CheckPwdRequest writes in its
			// constructor.
			mName = bundle.getString("name");
			mPwdInfo = IDataPwdManager.getInstance().getPwdInfo(mName);
		}

		/**
		 * Starts from a copy of the stored info made through its bundle, then copies each custom
		 * key not reserved by PwdInfo.noCustomKey. Example: stored {pwd: A, title: "Lock"} with
		 * custom {pwd: B, hint: "PIN"} gives {pwd: A, title: "Lock", hint: "PIN"}. Requires
		 * mPwdInfo to be non-null.
		 */
		public PwdInfo getPwdInfo() {
			if (mMergedPwdInfo == null) {
				mMergedPwdInfo = new PwdInfo(mPwdInfo.toBundle());
				Map<String, String> map = null;
				if (mCustomPwdInfo != null) {
					map = mCustomPwdInfo.getConfig();
				}
				if (map == null) {
					return mMergedPwdInfo;
				}
				for (String key : map.keySet()) {
					if (PwdInfo.noCustomKey(key)) {
						continue;
					}
					mMergedPwdInfo.addConfig(key, map.get(key));
				}
			}
			return mMergedPwdInfo;
		}

		@Override protected void doParseCustomArgs(Bundle bundle) {
			mCustomPwdInfo = new PwdInfo(bundle);
		}

		@Override protected boolean doUpdateArg(Bundle bundle) {
			return false;
		}

		@Override protected void doCheckValid() {
			if (mPwdInfo == null) {
				throw new RuntimeException("Invalid params, can not find pwd info for " + mName);
			}
		}

		@Override protected void doClose() {

		}

		@Override protected Bundle doGetRequestInfo(Bundle bundle) {
			return null;
		}
	}

}
