/*
 * Each power method takes a PowerManager but has an empty body, so wake, sleep, user activity and
 * shutdown requests have no effect.
 */
package com.lorrevan.core.os.utils;

import android.os.PowerManager;

public class IDataPowerUtils {
    public static void wakeUp(PowerManager pm,long when,String reason){

    }
    public static void goToSleep(PowerManager pm,long when, int reason, int flags){

    }
    public static void userActivity(PowerManager pm,long when,int event, int flags){

    }

    public static void shutdown(PowerManager pm, boolean confirm, String reason, boolean wait){

    }
}
