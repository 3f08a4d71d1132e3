/*
 * Gathers one network's settings for one placement from the asset map, under keys built from the
 * source name and the lowercased placement name. For example, source "net" with Banner reads
 * "net_banner_id", "net_banner_max_cache" and the shared "net_app_id". It also hashes the device's
 * ANDROID_ID into deviceId. Equality covers source, placement, app id and placement id, so
 * AdSource keys compare on these.
 */
package app.ads

import android.content.Context
import android.provider.Settings
import android.util.Log
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import app.logging.Timber

class AdRequest(
    context: Context,
    adAssets: HashMap<String, String>,
    adSourceName: String,
    placementType: PlacementType
) {
    /**
     * Default kept when the max-cache key is missing or not numeric.
     */
    var maxCache = 3
    lateinit var adSourceName: String
    lateinit var adPlacementType: PlacementType
    val appId: String?
    val placementId: String?

    val deviceId: String

    init {
        this.adSourceName = adSourceName
        this.adPlacementType = placementType
        val prefix = "${this.adSourceName}_${placementType.name.lowercase(Locale.US)}"

        // Parsed as a double and then truncated, so "2.7" gives 2.
        maxCache = adAssets[prefix + "_max_cache"]?.toDoubleOrNull()?.toInt() ?: maxCache
        appId = adAssets["${adSourceName}_app_id"]
        placementId = adAssets["${prefix}_id"]

        val adId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // Uppercase MD5 hex of ANDROID_ID; a missing algorithm logs and yields an empty string,
        // and any other exception falls back to the raw ANDROID_ID.
        deviceId = try {
            try {
                val m = "MD5"
                val digest = MessageDigest.getInstance(m)
                digest.update(adId.toByteArray(Charsets.UTF_8))
                val messageDigest = digest.digest()
                val hexString = StringBuilder()
                for (aMessageDigest in messageDigest) {
                    // Masking keeps a negative byte such as -1 as "ff", and the loop pads 0x0A
                    // from "a" to "0a".
                    var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                    while (h.length < 2)
                        h = "0$h"
                    hexString.append(h)
                }
                hexString.toString()
            } catch (e: NoSuchAlgorithmException) {
                Log.e("AdUtil", e.message.toString())
                ""
            }.uppercase(Locale.getDefault())
        } catch (e: Exception) {
            Timber.error(e)
            adId
        }

        val adIdTest = adAssets[prefix + "_id_test"]


    }

    // The source name identifies the network a reward came from.
    val id: String
        get() = adSourceName

    val placementType: PlacementType
        get() = adPlacementType

    fun adType(): PlacementType = adPlacementType

    /**
     * maxCache and deviceId take no part, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if(other === this) return true
        if(other !is AdRequest) return false
        return appId == other.appId && placementId == other.placementId && adSourceName == other.adSourceName && adPlacementType == other.adPlacementType
    }

    override fun hashCode(): Int {
        var result = adSourceName.hashCode()
        result = 31 * result + (adPlacementType.hashCode())
        result = 31 * result + (appId?.hashCode() ?: 0)
        result = 31 * result + (placementId?.hashCode() ?: 0)
        return result
    }
}
