package app.di.providers

import android.util.Base64
import com.code.data.net.MediaTagAPI
import o3.g1
import o3.m1
import o3.s0
import o3.u1.h.h

/**
 * Adds the Discogs authorization header to every request.
 */
class AuthInterceptor : s0 {


    override fun a(chain: h): m1 {
        val request = chain.f

        val headers = request.d.g()

        // Key and secret are stored Base64-encoded
        headers.a("Authorization","Discogs key="+String (Base64.decode(MediaTagAPI.api.getAK(), Base64.DEFAULT)) +", secret="+String (Base64.decode(MediaTagAPI.api.getAS(), Base64.DEFAULT)))

        // The request is rebuilt with the edited headers, and a missing URL stops it with
        // IllegalStateException.
        val buildRequest = request.let {
            val url = it.b ?: throw IllegalStateException("url == null".toString())

            // An empty map becomes a new LinkedHashMap; otherwise a mutable copy is passed on.
            g1(url, it.c, headers.d(), it.e, o3.u1.c.F(if (it.f.isEmpty()) LinkedHashMap() else it.f.toMutableMap()))
        }
        return chain.b(buildRequest)
    }
}
