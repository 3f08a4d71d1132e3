/*
 * Answers connectivity questions about the active network only, through ConnectivityManager. On
 * Android M and later, each check reads the active network's capabilities and needs both the
 * matching transport and the internet capability. On older versions, it reads the active
 * NetworkInfo and needs it to be connected or connecting and of the matching type. isOnline
 * combines the per-transport checks: Wi-Fi first, then cellular, then Ethernet, and it reports
 * offline only when all three fail.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * Helper class for connectivity checks
 */
object NetworkUtils {
    /** Whether the device has a usable connection (the same check as isOnline). */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = isOnline(context)

    /**
     * With no active network, every branch sees a null capabilities or info object, compares null
     * with true and so gives false.
     */
    fun isOnline(context: Context): Boolean {
        val isWifi = isWifi(context)
        if (!isWifi) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val hasInternet: Boolean
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                // The declared internet capability is tested, not NET_CAPABILITY_VALIDATED, so the
                // link need not have actually reached the internet.
                val isLinkUp = networkCapabilities?.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                // Cellular counts only when the same network also declares the internet
                // capability.
                hasInternet = networkCapabilities?.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR) == true && isLinkUp
            } else {
                val networkInfo = manager.activeNetworkInfo
                // Before M, a network that is still connecting also counts as present.
                hasInternet = networkInfo?.isConnectedOrConnecting == true &&
                    networkInfo.type == ConnectivityManager.TYPE_MOBILE
            }
            // Ethernet is consulted only after both Wi-Fi and cellular have failed; any one
            // passing returns true.
            if (!hasInternet && !isEthernet(context)) {
                return false
            }
        }
        return true
    }

    /**
     * Same test as the cellular branch of isOnline, but for the Ethernet transport or type.
     */
    fun isEthernet(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val hasInternet: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            val isLinkUp = networkCapabilities?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            hasInternet =
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true && isLinkUp
        } else {
            val networkInfo = manager.activeNetworkInfo
            hasInternet = networkInfo?.isConnectedOrConnecting == true &&
                networkInfo.type == ConnectivityManager.TYPE_ETHERNET
        }
        return hasInternet
    }

    /**
     * Same test again for Wi-Fi; isOnline calls it first, and a pass skips every other check.
     */
    fun isWifi(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val hasInternet: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            val isLinkUp = networkCapabilities?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            hasInternet =
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true && isLinkUp
        } else {
            val networkInfo = manager.activeNetworkInfo
            hasInternet = networkInfo?.isConnectedOrConnecting == true &&
                networkInfo.type == ConnectivityManager.TYPE_WIFI
        }
        return hasInternet
    }
}
