package app.download.control

import android.os.Build
import app.download.inject.ResourceIds

/**
 * Rebuilds each request with a User-Agent taken from the user_agent_string resource, filled with
 * the Android release, model and display.
 */
class UserAgentInterceptor(private val manager: DownloadController) : o3.s0 {
    override fun a(chain: o3.u1.h.h): o3.m1 {
        val request = chain.f
        val url = request.b
        val method = request.c
        val body = request.e
        val tags = if (request.f.isEmpty()) LinkedHashMap() else request.f.toMutableMap()
        val headers = request.d.g()
        val resource = manager.context.getString(
            ResourceIds.user_agent_string,
            Build.VERSION.RELEASE,
            Build.MODEL,
            Build.DISPLAY
        )
        headers.g("User-Agent", resource)
        // A request without a url throws here and is never forwarded.
        if (url == null) {
            throw IllegalStateException("url == null")
        }
        val userAgentRequest = o3.g1(url, method, headers.d(), body, o3.u1.c.F(tags))
        return chain.b(userAgentRequest)
    }
}
