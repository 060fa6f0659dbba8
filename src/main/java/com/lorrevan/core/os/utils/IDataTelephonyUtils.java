/*
 * Answers telephony queries with fixed values: getSimCount returns 1, getDataEnabled and
 * setDataEnabledSync return false, and setDataEnabled does nothing. The manager, subId and other
 * arguments are never read.
 */
package com.lorrevan.core.os.utils;

import android.telephony.TelephonyManager;

public class IDataTelephonyUtils {
    public static int getSimCount(TelephonyManager telephonyManager){
        return 1;
    }

    public static boolean getDataEnabled(TelephonyManager telephonyManager,int subId){
        return false;
    }

    public static void setDataEnabled(TelephonyManager telephonyManager,int subId,boolean enable){

    }
    public static boolean setDataEnabledSync(TelephonyManager telephonyManager,int subId,boolean enable, int timeout){
        return false;
    }
}
