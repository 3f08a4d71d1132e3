/*
 * Describes one notification action button by key, icon resource and optional extras, with
 * value-style equality over all three fields so matching actions can be compared or deduplicated.
 */
package app.media.data

import android.os.Bundle

class MediaNotificationAction(
    @JvmField val key: String,
    @JvmField val iconRes: Int,
    @JvmField val extras: Bundle? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaNotificationAction) return false
        // Bundle does not override equals, so extras match here only when both are null or both
        // reference the same Bundle.
        return key == other.key && iconRes == other.iconRes && extras == other.extras
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + iconRes
        result = 31 * result + (extras?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MediaNotificationAction(key=$key, iconRes=$iconRes, extras=$extras)"
    }
}
