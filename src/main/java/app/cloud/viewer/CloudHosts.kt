package app.cloud.viewer

import okhttp3.Interceptor

/**
 * The drives' hosts (googleapis.com, the Dropbox API and content hosts, api.box.com,
 * graph.microsoft.com), and the web lookups' (api.deezer.com, api.discogs.com), as the code names them, unless the system property "localserver.url" names
 * a local server that stands in for them in runs and tests: "https://api.box.com/2.0/x" then goes
 * to "<localserver.url>/api.box.com/2.0/x".
 */
object CloudHosts {

    const val PROPERTY = "localserver.url"

    /** The URL the request goes to: url itself when the property is unset. */
    @JvmStatic
    fun map(url: String): String {
        val base = System.getProperty(PROPERTY)?.trimEnd('/')
        if (base.isNullOrEmpty() || url.startsWith("$base/")) return url
        val match = Regex("^https?://([^/?#]+)(.*)$").find(url) ?: return url
        // Braces (the JSON of Dropbox's arg query) go percent-encoded, same meaning: the local server's HTTP
        // server refuses them raw.
        return (base + "/" + match.groupValues[1] + match.groupValues[2]).replace("{", "%7B").replace("}", "%7D")
    }

    /** Sends each OkHttp request to map(url), for clients whose SDK builds the URLs itself. */
    @JvmField
    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val url = map(request.url.toString())
        chain.proceed(if (url == request.url.toString()) request else request.newBuilder().url(url).build())
    }
}
