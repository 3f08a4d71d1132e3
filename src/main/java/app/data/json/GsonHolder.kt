package app.data.json

import com.google.gson.Gson

/** The shared Gson instance, created by its first user. */
object GsonHolder {
    @JvmField
    var internalGson: Gson? = null
}
