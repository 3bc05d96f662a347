/*
 * Wraps the platform connectivity service to tell whether the active network has validated
 * internet access over Wi-Fi, cellular, Ethernet or VPN. It also registers or unregisters an
 * optional default-network callback. The service comes from the application context. If the
 * service is absent, the check returns false and both registration calls do nothing, as they also
 * do when no callback was given.
 */
package com.ixrovo.bulldozair.utils

import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager.NetworkCallback
import android.net.NetworkCapabilities
import android.net.ConnectivityManager as CM

class ConnectivityManager(context: Context,
                                   private val networkCallback: NetworkCallback? = null) {

    private var connectivityManager = context.applicationContext.getSystemService(CONNECTIVITY_SERVICE) as CM?

    fun isInternetAvailable(): Boolean {
        connectivityManager?.run {
            val activeNetworkCapabilities = getNetworkCapabilities(activeNetwork)
            activeNetworkCapabilities?.run {
                // Both INTERNET and VALIDATED are needed, so a network that claims internet but
                // has not passed the system's connectivity check reports false.
                return when {
                    hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) -> {
                    when {
                        activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
                        else -> false
                    }
                }
                    else -> false
                }
            }
        }

        // Reached when the service, the active network or its capabilities are null.
        return false
    }

    fun registerNetworkCallback() {
        networkCallback?.let {
            connectivityManager?.registerDefaultNetworkCallback(it)
        }
    }

    fun unregisterNetworkCallback() {
        networkCallback?.let {
            connectivityManager?.unregisterNetworkCallback(it)
        }
    }
}
