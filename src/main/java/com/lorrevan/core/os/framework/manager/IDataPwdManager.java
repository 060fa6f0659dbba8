package com.lorrevan.core.os.framework.manager;

import com.lorrevan.core.os.base.ext.IDataExtClassFactory;
import com.lorrevan.core.os.base.ext.IDataExtClassInterface;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.framework.manager.pwd.CheckPwdRequest;
import com.lorrevan.core.os.framework.manager.pwd.PwdInfo;

import java.util.List;

/**
 * <b>IDataPwdManager 增强密码管理</b>
 * <p>
 */
public class IDataPwdManager implements IDataExtClassInterface {
	/** Log tag */
	public static final String TAG = "IDataPwdManager";

	/**
	 * 检查时的服务名称
	 *
	 * @hide
	 */
	public static final String CHECK_PWD_SERVICE_NAME = "idata_os_check_pwd";
	/**
	 * 获取指定密码管理名称的服务名称
	 *
	 * @hide
	 */
	public static final String PWD_INFO_SERVICE_NAME = "idata_os_pwd_info";

	/**
	 * Get an instance of IDataPwdManager <br/>
	 * You can run {@link #createOrUpdatePwd(PwdInfo)} to create
	 * password<br/>
	 * You can run {@link #checkPwd(CheckPwdRequest)} to check password<br/>
	 *
	 * @return IDataPwdManager
	 */
	public static IDataPwdManager getInstance() {
		return mInstance.get();
	}

	/** IDataPwdManager(增强密码管理)单例对象 */
	private static Singleton<IDataPwdManager> mInstance = new Singleton<IDataPwdManager>() {
		@Override protected IDataPwdManager create() {
			return IDataExtClassFactory.getImpl(IDataPwdManager.class);
		}
	};

	public IDataPwdManager() {}


	/**
	 * create or update password
	 *
	 * @param request
	 * @return true success create or update, otherwise false
	 */
	public boolean createOrUpdatePwd(PwdInfo request) {
		return false;
	}

	/**
	 * 异步检查密码
	 *
	 * @param request
	 */
	public void checkPwd(CheckPwdRequest request) {
		if (request != null) {
			request.setNotCheckPwd(false);
		}
		return;
	}

	/**
	 * 同步检查密码
	 *
	 * @param request
	 * @return true - success, otherwise - false
	 * @hide
	 */
	public boolean checkPwdSync(CheckPwdRequest request) {
		if (request != null) {
			request.setNotCheckPwd(false);
		}
		return true;
	}

	/**
	 * 获取指定名称的密码管理信息
	 *
	 * @param name
	 * @return PwdInfo, null if not found
	 * @hide
	 */
	public PwdInfo getPwdInfo(String name) {
		return null;
	}

	/**
	 * 获取所有已创建密码管理的信息
	 *
	 * @return List of PwdInfo, null if there is not any pwd created
	 * @hide
	 */
	public List<PwdInfo> getAllPwdInfo() {
		return null;
	}


}
