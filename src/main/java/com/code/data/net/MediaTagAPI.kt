package com.code.data.net

import com.code.app.view.main.utils.AppAssetsManager

/**
 * The tag service's key and secret (Base64), which the app reads from its native library
 * "native-lib". Nothing decodes that library here: only the values a run sets are known
 * (AppAssetsManager's "assets.discogs_key" and "assets.discogs_secret"), else empty ones, which
 * the service refuses.
 */
class MediaTagAPI private constructor() {

    fun getAK(): String = AppAssetsManager.assetStore.getString("discogs_key") ?: ""

    fun getAS(): String = AppAssetsManager.assetStore.getString("discogs_secret") ?: ""

    companion object {
        @JvmField
        val api = MediaTagAPI()
    }
}
