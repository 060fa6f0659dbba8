/*
 * Reports whether the device's active network runs over Wi-Fi, cellular or Ethernet. It asks the
 * connectivity service for the active network and then for that network's capabilities, and
 * returns false when either is missing.
 */
package com.dorvoto.libaray.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

object NetUtil {
    /**
     * 判断网络是否畅通
     */
    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network: Network = connectivityManager.activeNetwork
            ?: return false
        val capabilities: NetworkCapabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        // Only the transport type is checked, in the order Wi-Fi, cellular, Ethernet; any other
        // transport falls to the else branch and gives false.
        return capabilities.run {
            when {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    true
                }

                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    true
                }

                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    true
                }

                else -> {
                    false
                }
            }
        }
    }
}
