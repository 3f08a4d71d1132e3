/*
 * OkHttp interceptor that gives each request a User-Agent built from a string resource, filled
 * with the Android release, device model and build display string.
 */
package app.download.control

import android.os.Build
import app.download.inject.ResourceIds
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val manager: DownloadController) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = request.headers.newBuilder()
        val resource = manager.context.getString(
            ResourceIds.user_agent_string,
            Build.VERSION.RELEASE,
            Build.MODEL,
            Build.DISPLAY
        )
        // set replaces any User-Agent already on the request instead of adding a second one.
        headers.set("User-Agent", resource)
        // The copy keeps the url, method, body and tags; only the headers change.
        val userAgentRequest = request.newBuilder().headers(headers.build()).build()
        return chain.proceed(userAgentRequest)
    }
}
