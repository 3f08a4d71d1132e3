/*
 * Builds OkHttp requests from HttpRequest objects and turns responses into typed results and
 * header maps. makeRequest copies the URL and every header. parseResponse reads the whole body as
 * one UTF-8 string and hands it, with the headers, to the responseConverter. The companion helpers
 * flatten a Response's headers into either a case-insensitive multi-value map or a single-value
 * map. responseParser and client are public mutable fields that start as null.
 */
package app.network.request

import app.network.converter.GsonConverter
import app.network.converter.ResponseConverter
import app.network.factory.RequestFactory
import app.network.parser.ResponseParser
import app.network.reader.ResponseReader
import app.drive.files.k0
import java.io.InputStream
import java.util.Locale
import java.util.Scanner
import java.util.TreeMap
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

open class HttpClientImpl(
    @JvmField val responseConverter: ResponseConverter,
    @JvmField val settings: k0,
    @JvmField val requestFactory: RequestFactory,
    @JvmField val responseReader: ResponseReader,
) : HttpClient {

    @JvmField
    var responseParser: ResponseParser? = null

    @JvmField
    var client: OkHttpClient? = null

    fun makeRequest(httpRequest: HttpRequest): Request {
        val headersBuilder = Headers.Builder()
        // Because the URL goes through toString() and toHttpUrl(), any string that is not a valid
        // http or https URL throws IllegalArgumentException here.
        val url: HttpUrl = httpRequest.url().toString().toHttpUrl()
        for (header in httpRequest.headers()) {
            // Headers.Builder.add keeps repeated names as separate entries, so duplicate request
            // headers all reach OkHttp.
            headersBuilder.add(header.name, header.value.toString())
        }
        val headers: Headers = headersBuilder.build()

        return Request.Builder().url(url).headers(headers).build()
    }

    fun <Result> parseResponse(
        inputStream: InputStream,
        headers: Map<String, List<String>>,
        toClass: Class<Result>?
    ): Result? {
        // With no target class there is nothing to convert into, so the stream is left unread and
        // null is returned.
        if (toClass == null) {
            return null
        }

        val s = Scanner(inputStream, "UTF-8")
        val body = try {
            // The \A delimiter matches only at the start of input, so next() returns the entire
            // stream as a single token.
            s.useDelimiter("\\A")
            s.next()
        } finally {
            // Closing the Scanner in finally also closes the input stream, even when reading
            // throws.
            s.close()
        }

        return (responseConverter as GsonConverter).convert(body, toClass, headers)
    }

    companion object {
        @JvmStatic
        fun toHeaderMap(response: Response): Map<String, List<String>> {
            val headerValues: Headers = response.headers
            // Names are lower-cased with Locale.US, so the result does not depend on the device
            // locale, and the map ignores case on lookup. For example, two Set-Cookie headers
            // become "set-cookie" -> [first, second].
            val headersMap = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER)
            val size = headerValues.size
            for (i in 0 until size) {
                val fieldName = headerValues.name(i).lowercase(Locale.US)
                var fieldValues: MutableList<String>? = headersMap[fieldName]
                if (fieldValues == null) {
                    fieldValues = ArrayList(2)
                    headersMap[fieldName] = fieldValues
                }
                fieldValues.add(headerValues.value(i))
            }
            val httpCodeList = ArrayList<String>()
            httpCodeList.add(String.format("%d", response.code))
            // The status code is added under the extra key "responseCode" as a one-element list,
            // for example ["404"].
            headersMap["responseCode"] = httpCodeList
            return headersMap
        }

        @JvmStatic
        fun toSimpleHeaderMap(response: Response): Map<String, String> {
            val simpleHeaders = HashMap<String, String>()

            val headersClass: Headers = response.headers
            for (i in 0 until headersClass.size) {
                val key = headersClass.name(i)
                val value = headersClass.value(i)
                if (key == null && value == null) {
                    break
                }
                // Unlike toHeaderMap, a repeated name keeps only its last value, and keys keep
                // their original casing and are matched case-sensitively.
                simpleHeaders[key] = value
            }
            return simpleHeaders
        }
    }
}
