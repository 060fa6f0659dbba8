/*
 * Both permission methods have empty bodies, so grant and revoke calls change nothing.
 */
package com.lorrevan.core.os.utils;

import android.content.Context;

public class IDataPermissionUtils {
    public static  void grantRuntimePermission(Context context, String packageName, String permission) {

    }

    public static void revokeRuntimePermission(Context context, String packageName, String permission) {

    }
}
