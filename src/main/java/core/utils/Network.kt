package core.utils

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import java.util.Locale

/**
 * This device's address on the local network, used by cast devices to reach the app's server:
 * the first non-loopback IPv4 address (useIPv4) or IPv6 address without zone suffix; "" when the
 * device has none.
 */
fun getServerIp(useIPv4: Boolean): String {
    try {
        for (networkInterface in NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()) {
            for (address in networkInterface.inetAddresses.toList()) {
                if (address.isLoopbackAddress) continue
                if (useIPv4 && address is Inet4Address) {
                    return address.hostAddress ?: continue
                }
                if (!useIPv4 && address is Inet6Address) {
                    val host = address.hostAddress ?: continue
                    return host.substringBefore('%').uppercase(Locale.US)
                }
            }
        }
    } catch (e: Exception) {
        // no network interfaces to read
    }
    return ""
}
