package app.image

import com.bumptech.glide.load.Key

/**
 * Source of an image's cache key. loadImage takes it as keyProvider.
 */
interface KeyProvider {
    /** The key that makes the image's cache entry change with its source, or null for none. */
    fun toCoverArt(): Key?
}
