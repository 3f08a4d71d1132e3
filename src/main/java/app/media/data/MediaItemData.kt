/*
 * Holds the description of one playable media entry, such as its source URI, display text,
 * optional cast and thumbnail data, request headers and duration. Identity rests on the source URI
 * alone: equals and hashCode both use only uri, so two entries with different ids or titles but
 * the same uri match in sets and maps. resolvedUri and isHttpUri both read uri.scheme, and
 * resolvedUri leaves http URIs and URIs with a scheme unchanged.
 */
package app.media.data

import android.net.Uri
import java.io.File

class MediaItemData(
    val id: Int,
    val title: String,
    val uri: Uri,
    val mimeType: String,
    val thumbnail: Any? = null,
    val castUri: Uri? = null,
    val castThumbnail: String? = null,
    val headers: Map<String, String>? = null,
    val subtitle: String? = null,
    val albumId: Int? = null,
    @JvmField val duration: Long = 0L,
    @JvmField val siteUrl: String? = null,
) {
    val resolvedUri: Uri
        get() = if (isHttpUri) uri else {
            val scheme = uri.scheme
            if (scheme == null || scheme.isEmpty()) {
                Uri.fromFile(File(uri.toString()))
            } else uri
        }

    val isHttpUri: Boolean
        get() {
            val scheme = uri.scheme
            // A prefix test, so both "http" and "https" count as HTTP.
            return scheme != null && scheme.startsWith("http")
        }

    /**
     * Two [MediaItemData] are considered equal if they have the same [uri].
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaItemData) return false
        // Only uri is compared, so hashCode must stay based on uri alone to keep equal items in
        // the same hash bucket.
        return uri == other.uri
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun toString(): String {
        return "MediaItemData(" +
                "id=$id" +
                ", title=$title" +
                ", uri=$uri" +
                ", mimeType=$mimeType" +
                ", thumbnail=$thumbnail" +
                ", castUri=$castUri" +
                ", castThumbnail=$castThumbnail" +
                ", headers=$headers" +
                ", subtitle=$subtitle" +
                ", albumId=$albumId" +
                ", duration=$duration" +
                ", siteUrl=$siteUrl" +
                ")"
    }
}
