/*
 * Holds one named password configuration: a name, an enable flag, a bit mask of check modes, and a
 * string-to-string map holding the password, regex, title, hint, retry count and other settings.
 * The typed getters and setters all read and write that one map under fixed keys. toBundle and the
 * Bundle constructor convert it to and from parallel key and value lists, so it can be passed as a
 * Bundle. Keys listed in noCustomKey are system-defined and are skipped when a request's custom
 * arguments are merged into stored info.
 */
package com.lorrevan.core.os.framework.manager.pwd;

import android.os.Bundle;
import android.text.TextUtils;

import com.lorrevan.core.os.base.IDataBuild;
import com.lorrevan.core.os.utils.IDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>AppPwdInfo 应用密码配置,使用方法如下：</b>
 * <p>
 * 1.使用{@link com.lorrevan.core.os.framework.manager.IDataPwdManager#createOrUpdatePwd(PwdInfo)}
 * 来创建或更新密码<br/>
 * 2.使用{@link com.lorrevan.core.os.framework.manager.IDataPwdManager#checkPwd(CheckPwdRequest)}
 * 来检查密码是否正确<br/>
 * 3.使用{@link CheckPwdRequest#setPwdInfo(PwdInfo)}来更新密码配置参数<br/>
 *
 *
 */
public class PwdInfo {
	/**
	 * 普通模式
	 */
	public static final int MODE_NORMAL = 0x00;
	/**
	 * 在指定时间范围内不需要进行密码验证
	 */
	public static final int MODE_PERIOD_OF_TIME = 0x01;
	/**
	 * 如果调用方为白名单中配置的应用，则不需要进行密码验证
	 */
	public static final int MODE_WHITE_LIST = 0x02;
	public static final String PWD_KIOSK_MODE = "pwd_kiosk_mode";
	private String mName;
	private boolean mEnable;
	/**
	 * Bit mask of MODE_* flags; MODE_NORMAL (0) means no flag is set, and the period and
	 * white-list flags can be combined.
	 */
	private int mMode = PwdInfo.MODE_NORMAL;
	/**
	 * Created on the first addConfig, so it stays null for an info with no configuration, and
	 * every getConfig then returns its default.
	 */
	private Map<String, String> mConfigs;

	/**
	 * 创建一个新的应用配置密码
	 *
	 * @param name 密码配置名称
	 */
	public PwdInfo(String name) {
		this.mName = name;
		if (TextUtils.isEmpty(name)) {
			throw new IllegalArgumentException("Invalid name");
		}
		// Records the current process's uid as owner; the Bundle constructor does not add it, so a
		// copied info has it only if the bundle carried it.
		addConfig("owner_uid", Integer.toString(android.os.Process.myUid()));
	}

	/**
	 * 根据Bundle参数创建一个新的应用密码配置
	 *
	 * @param params
	 * @see PwdInfo#noCustomKey(String) 如果允许请求进行自定义参数配置，则无法设置哪些配置
	 */
	public PwdInfo(Bundle params) {
		if (params == null) {
			throw new IllegalArgumentException("Invalid PwdInfo bundle");
		}
		mName = params.getString("name");
		mEnable = params.getBoolean("enable");
		mMode = params.getInt("mode");
		// "config_key" and "config_value" are the parallel lists written by toBundle, paired by
		// index; unless both are present, no config is read.
		if (params.containsKey("config_key") && params.containsKey("config_value")) {
			ArrayList<String> keys = params.getStringArrayList("config_key");
			ArrayList<String> values = params.getStringArrayList("config_value");
			for (int i = 0; i < keys.size(); i++) {
				addConfig(keys.get(i), values.get(i));
			}
		}

	}

	/**
	 * 判断指定的参数 key 是否允许自定义参数
	 *
	 * @param key
	 * @return false -是自定义，true 参数由系统定义
	 * @see PwdInfo#PwdInfo(Bundle)
	 */
	public static boolean noCustomKey(String key) {
		// These five keys are system-defined; every other key, such as "title", "hint",
		// "retry_count", "new_pwd" or "service_package", may be overridden by a request's custom
		// arguments.
		if ("owner_uid".equals(key) || "pwd".equals(key) || "regex".equals(key)
				|| "period_of_time".equals(key) || "white_list".equals(key)) {
			return true;
		}
		return false;
	}

	/**
	 * 获取创建该配置项的UID
	 *
	 * @return
	 */
	public int getOwnerUid() {
		// Integer.valueOf throws NumberFormatException if the stored string is not a number; an
		// info with no owner yields -1.
		return Integer.valueOf(getConfig("owner_uid", "-1"));
	}

	/**
	 * 如果该参数未设置则返回null
	 *
	 * @return 设置的密码
	 */
	public String getPwd() {
		return getConfig("pwd", null);
	}

	/**
	 * 设置密码，保存的是传入密码的md5值
	 *
	 * @param pwd 原始密码
	 */
	public void setPwd(String pwd) {
		setPwd(pwd, true);
	}

	/**
	 * 设置密码，shouldEncode = false 时保存的即为传入的密码
	 *
	 * @param pwd          原始密码
	 * @param shouldEncode 是否计算传入密码的 md5
	 */
	public void setPwd(String pwd, boolean shouldEncode) {
		if (TextUtils.isEmpty(pwd)) {
			throw new IllegalArgumentException("Invalid pwd");
		}
		// With encoding, the map holds IDataUtils.md5Decode32 of the input, otherwise the input
		// itself; an empty or null password is rejected either way.
		if (shouldEncode) {
			addConfig("pwd", IDataUtils.md5Decode32(pwd));
		} else {
			addConfig("pwd", pwd);
		}
	}

	/**
	 * @return 如果该值不为null，则表示pwd更新，并且new_pwd为未更新的新密码
	 */
	public String getNewPwd() {
		return getConfig("new_pwd", null);
	}

	/**
	 * 设置新的密码，密码在md5加密之后进行设置
	 *
	 * @param pwd
	 */
	public void setNewPwd(String pwd) {
		setNewPwd(pwd, true);
	}

	/**
	 * 设置新密码，在 shouldEncode = false情况下，new_pwd为传入的原始密码
	 *
	 * @param pwd          密码
	 * @param shouldEncode 是否计算传入密码的 md5
	 */
	public void setNewPwd(String pwd, boolean shouldEncode) {
		if (TextUtils.isEmpty(pwd)) {
			throw new IllegalArgumentException("Invalid new pwd");
		}
		if (shouldEncode) {
			addConfig("new_pwd", IDataUtils.md5Decode32(pwd));
		} else {
			addConfig("new_pwd", pwd);
		}
	}

	/**
	 * @return 该配置参数配置的用于检测密码是否满足规则的正则表达式
	 * @see java.util.regex.Pattern
	 */
	public String getRegex() {
		return getConfig("regex", null);
	}

	/**
	 * 设置用于检测密码是否满足规则的正则表达式
	 *
	 * @param regex
	 * @see java.util.regex.Pattern
	 */
	public void setRegex(String regex) {
		addConfig("regex", regex);
	}

	/**
	 * 设置在时间范围内是否免密
	 * <p>
	 * 对应{@link PwdInfo#MODE_PERIOD_OF_TIME}
	 *
	 * @param maskPwd
	 * @param time    如果免密，设置免密时长
	 */
	public void setCheckModePeriod(boolean maskPwd, int time) {
		if (maskPwd) {
			// Sets or clears only the period bit and leaves the others. For example, mode 0x02
			// becomes 0x03 when enabled and returns to 0x02 when disabled, with the duration key
			// added or removed alongside.
			mMode |= PwdInfo.MODE_PERIOD_OF_TIME;
			addConfig("period_of_time", Integer.toString(time));
		} else {
			mMode &= ~PwdInfo.MODE_PERIOD_OF_TIME;
			removeConfig("period_of_time");
		}
	}

	/**
	 * 设置白名单进行密码免密
	 * <p>
	 * {@link PwdInfo#MODE_WHITE_LIST},在白名单中的应用使用免密
	 *
	 * @param maskPwd   是否免密
	 * @param whiteList 免密列表
	 */
	public void setCheckModeWhiteList(boolean maskPwd, List<String> whiteList) {
		if (maskPwd) {
			mMode |= PwdInfo.MODE_WHITE_LIST;
			// The list is kept as one string produced by IDataUtils.ListToString; disabling clears
			// only the white-list bit.
			addConfig("white_list", IDataUtils.ListToString(whiteList));
		} else {
			mMode &= ~PwdInfo.MODE_WHITE_LIST;
			removeConfig("white_list");
		}
	}

	/**
	 * @return 该应用配置密码的标题
	 */
	public String getTitle() {
		return getConfig("title", null);
	}

	/**
	 * 设置该配置密码的标题
	 */
	public void setTitle(String title) {
		addConfig("title", title);
	}

	/**
	 * @return 设置对该应用密码输入框的提示
	 */
	public String getHint() {
		return getConfig("hint", null);
	}

	/**
	 * 设置对该应用密码输入框的提示
	 */
	public void setHint(String hint) {
		// An empty or null hint removes the key, so getHint falls back to null instead of
		// returning an empty string.
		if (TextUtils.isEmpty(hint)) {
			removeConfig("hint");
		} else {
			addConfig("hint", hint);
		}
	}

	/**
	 * @return 获取当用户密码错误时，最多可重试的次数
	 */
	public int getRetryCount() {
		// A missing key yields -1, which setRetryCount documents as unlimited; a non-numeric
		// stored value throws NumberFormatException.
		return Integer.valueOf(getConfig("retry_count", "-1"));
	}

	/**
	 * 设置用户密码错误最多可重试的次数，0表示只能输入一次，无限制则为-1
	 *
	 * @param count
	 */
	public void setRetryCount(int count) {
		addConfig("retry_count", Integer.toString(count));
	}

	/**
	 * 设置用于处理该密码的服务包名
	 *
	 * @param pkg 服务包名
	 * @hide
	 */
	public void setServicePackage(String pkg) {
		if (TextUtils.isEmpty(pkg)) {
			removeConfig("service_package");
		} else {
			addConfig("service_package", pkg);
		}
	}

	/**
	 * 获取用于处理该密码的服务包名，默认为{@link IDataBuild#COREAPI_PACKAGE}
	 *
	 * @return 应用包名
	 */
	public String getServicePackage() {
		// Falls back to the core API package when no service package is configured.
		return getConfig("service_package", IDataBuild.COREAPI_PACKAGE);
	}

	/**
	 * 获取其它配置参数
	 *
	 * @param key
	 * @param defValue
	 * @return
	 */
	public String getConfig(String key, String defValue) {
		if (mConfigs != null && mConfigs.containsKey(key)) {
			return mConfigs.get(key);
		} else {
			return defValue;
		}
	}

	/**
	 * 添加参数配置
	 *
	 * @param key
	 * @param value
	 */
	public void addConfig(String key, String value) {
		if (mConfigs == null) {
			mConfigs = new HashMap<String, String>();
		}
		mConfigs.put(key, value);
	}

	/**
	 * 移除指定的参数
	 *
	 * @param key
	 */
	public void removeConfig(String key) {
		if (mConfigs != null) {
			mConfigs.remove(key);
		}
	}

	/**
	 * Keys and values are appended in the same loop, so index i of both lists is one entry; list
	 * order follows the HashMap and is not fixed.
	 */
	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("name", mName);
		bundle.putBoolean("enable", mEnable);
		bundle.putInt("mode", mMode);
		if (mConfigs != null) {
			ArrayList<String> keys = new ArrayList<>();
			ArrayList<String> values = new ArrayList<>();
			for (String key : mConfigs.keySet()) {
				keys.add(key);
				values.add(mConfigs.get(key));
			}
			bundle.putStringArrayList("config_key", keys);
			bundle.putStringArrayList("config_value", values);
		}
		return bundle;
	}


	/**
	 * Returns the internal map itself rather than a copy, so changes through it alter this info;
	 * it is null if no config was ever added.
	 */
	public Map<String, String> getConfig() {
		return mConfigs;
	}

	/**
	 * @return 获取密码配置的名称
	 */
	public String getName() {
		return mName;
	}

	/**
	 * @return 应用密码配置是否可使用，true可使用，false被禁用
	 */
	public boolean isEnable() {
		return mEnable;
	}

	/**
	 * 设置该配置密码的可使用性，true可使用，false被禁用
	 */
	public void setEnable(boolean enable) {
		mEnable = enable;
	}

}
