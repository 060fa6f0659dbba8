/*
 * Stub task removal that always reports failure by returning false.
 */
package com.lorrevan.core.os.utils;

import android.os.RemoteException;

public class IDataActivityManagerUtils {

    public static boolean removeTask(int taskId) throws RemoteException {
        return false;
    }
}
