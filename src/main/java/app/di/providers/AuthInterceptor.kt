package app.di.providers

import android.util.Base64
import com.code.data.net.MediaTagAPI
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the Discogs authorization header to every request.
 */
class AuthInterceptor : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val headers = request.headers.newBuilder()

        // Key and secret are stored Base64-encoded
        headers.add("Authorization","Discogs key="+String (Base64.decode(MediaTagAPI.api.getAK(), Base64.DEFAULT)) +", secret="+String (Base64.decode(MediaTagAPI.api.getAS(), Base64.DEFAULT)))

        // The request is rebuilt with the edited headers; url, method, body and tags are kept.
        val buildRequest = request.newBuilder().headers(headers.build()).build()
        return chain.proceed(buildRequest)
    }
}
