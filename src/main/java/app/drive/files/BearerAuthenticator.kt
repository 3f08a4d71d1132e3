/*
 * Puts the stored token into a Bearer Authorization header on the given request.
 */
package app.drive.files

import app.network.request.RequestBuilder

class BearerAuthenticator(private val token: String) {
    fun applyAuthHeader(request: RequestBuilder) {
        request.addHeader("Authorization", "Bearer $token")
    }
}
