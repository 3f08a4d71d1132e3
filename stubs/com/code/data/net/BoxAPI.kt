// Stand-in for the app's native key source (the Box client id and secret that libnative-lib hides; not served here):
// it gives no value, and the Box sign-in stand-in signs the local account in without credentials.
package com.code.data.net

object BoxAPI {
    /** The Base64 client id: none here. */
    fun getClientID(): String = ""

    /** The Base64 client secret: none here. */
    fun getClientSecret(): String = ""
}
