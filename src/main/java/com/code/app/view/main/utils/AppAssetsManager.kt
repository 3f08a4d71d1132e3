package com.code.app.view.main.utils

import app.model.Marker
import javax.inject.Inject

/**
 * The app's named values (the config server's address, the reward service's keys, the billing
 * licence, the ad networks' ids). The app reads them from its native library "sa"; that library
 * is absent on a JVM host and nothing here decodes it, so only the values a run sets are known:
 * JVM system properties named "assets.<name>" (the local server of stubs/ sets
 * "assets.static_server_url" to itself). A name without a value gives null.
 */
class AppAssetsManager @Inject constructor() : Marker {

    fun getString(name: String): String? = assetStore.getString(name)

    fun readAsset(name: String): String? = assetStore.getString(name)

    companion object {
        @JvmField
        val assetStore = AssetStore()
    }

    class AssetStore {
        fun getString(name: String): String? = System.getProperty(PREFIX + name)

        /**
         * Every value of [group] ("default" holds them all) as a map by name; empty when the run
         * sets none.
         */
        fun getAll(group: String, decode: Boolean): Map<String, Any> {
            val values = HashMap<String, Any>()
            val prefix = if (group == "default") PREFIX else "$PREFIX$group."
            for (name in System.getProperties().stringPropertyNames()) {
                if (name.startsWith(prefix)) values[name.removePrefix(prefix)] = System.getProperty(name)
            }
            return values
        }
    }
}

private const val PREFIX = "assets."
