/*
 * Compares this device's serial with the one saved under authorizedSN and, on a mismatch, opens
 * AuthActivity carrying the app name.
 */
package com.dorvoto.libaray.auth

import android.app.Activity
import android.content.Intent
import com.dorvoto.libaray.utils.AppInfo

/**
 * 授权校验
 */
object AuthUtil {
    internal const val EXTRA_APP_NAME = "appName"
    private const val KEY_AUTHORIZED_SN = "authorizedSN"

    /**
     * 本设备的序列号与已保存的授权序列号一致才算已授权；否则打开授权页，挡在应用之前
     */
    fun auth(activity: Activity, appName: String) {
        val deviceSn = AppInfo.getDeviceId(activity)
        // An empty serial never passes, and a stored value that is not a String can never equal
        // the device serial.
        if (deviceSn.isNotEmpty() && AuthPreferences.get(activity, KEY_AUTHORIZED_SN, "") == deviceSn) {
            return
        }
        activity.startActivity(
            Intent(activity, AuthActivity::class.java).putExtra(EXTRA_APP_NAME, appName)
        )
    }
}
