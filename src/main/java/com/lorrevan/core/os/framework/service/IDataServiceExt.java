/*
 * Names packages for which extension services may be supplied, and offers a hook that returns the
 * extra services for a given context and package.
 */
package com.lorrevan.core.os.framework.service;

import android.content.Context;

import com.lorrevan.core.os.base.IDataBuild;
import com.lorrevan.core.os.base.ext.IDataExtClassInterface;
import com.lorrevan.core.os.base.service.IDataBaseService;

import java.util.List;

/**
 * 扩展服务列表
 * <p>
 */
public class IDataServiceExt implements IDataExtClassInterface {
	/**
	 * "android" is the package name under which system_server runs.
	 */
	public final static String SYSTEM_SERVER = "android";
	public final static String CERT_INSTALLER_SERVICE = "com.android.certinstaller";
	public final static String SETTINGS_SERVICE = "com.android.settings";
	public final static String COREAPI_SERVICE = IDataBuild.COREAPI_PACKAGE;

	/**
	 * The default returns null for every package and context.
	 */
	public List<IDataBaseService> getExtServices(Context context, String packageName) {
		return null;
	}
}
