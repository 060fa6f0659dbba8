/*
 * Declares install and uninstall entry points with their result callbacks. As written, both
 * intallApk overloads return null without calling the listener, deletePackage returns without
 * action, and InstallPackageTask's constructor and run have empty bodies, so callers receive a
 * null task.
 */
package com.lorrevan.core.os.utils;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.File;

public class IDataInstallUtils {
    public static InstallPackageTask intallApk(Context context, File apkFile, InstallListener listener, int timeoutMs){
        return null;
    }
    public static InstallPackageTask intallApk(Context context, ParcelFileDescriptor fd, InstallListener listener, int timeoutMs){
        return null;
    }

    public static void deletePackage(Context context, String packageName, PackageDeleteListener listener, int timeoutMs) {

    }

    /**
     * Callback signature for install results; nothing in this class invokes it.
     */
    public static interface InstallListener{
        void onResult(boolean success,String err, String pkgName,int returncode, String msg);
    }

    public static interface PackageDeleteListener {
        void onResult(boolean success, String pkgName, int errorcode, String msg);
    }

    public static  class InstallPackageTask implements Runnable{
        public InstallPackageTask(Context context, File apkFile, InstallListener listener, int timeoutMs) {

        }

        @Override
        public void run() {

        }
    }
}
