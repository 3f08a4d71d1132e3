/*
 * A Glide transformation that copies its three settings into a BlurParams and hands the incoming
 * bitmap to BlurUtils.applyBlur. It then returns that same bitmap, so no new bitmap is taken from
 * the pool here.
 */
package app.image.transform

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Blurs the bitmap in place and returns the same instance. Equality and the cache key come from
 * radius, color and sampleSize.
 */
class BlurTransformation(
    ctx: Context,
    private val radius: Int,
    private val color: Int,
    private val sampleSize: Int
) : BitmapTransformation() {

    private val context: Context = ctx.applicationContext

    /**
     * Twelve bytes, big-endian by ByteBuffer's default, in the order radius, color, sampleSize.
     */
    private val key: ByteArray =
        ByteBuffer.allocate(3 * java.lang.Integer.BYTES).putInt(radius).putInt(color).putInt(sampleSize).array()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Any Throwable from the blur is caught. The catch yields null and the elvis turns it back
        // into toTransform, so the caller gets the input bitmap on every path.
        return try {
            BlurUtils.applyBlur(context, toTransform, pool, BlurParams().also {
                it.sampleSize = sampleSize
                it.color = color
                it.radius = radius
            })
            toTransform
        } catch (e: Throwable) {
            null
        } ?: toTransform
    }

    override fun equals(other: Any?): Boolean =
        this === other
            || (other is BlurTransformation && radius == other.radius && color == other.color
                && sampleSize == other.sampleSize)

    /**
     * Uses the same three fields as equals; e.g. radius 25, color 0, sampleSize 6 gives
     * (25*31+0)*31+6 = 24031.
     */
    override fun hashCode(): Int =
        (radius * 31 + color) * 31 + sampleSize

}
