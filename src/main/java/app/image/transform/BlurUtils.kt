/*
 * Blurs and tints a bitmap in place and returns the same instance. With a sampleSize other than 1,
 * it draws a reduced copy into a pooled bitmap and blurs that copy. It then stretches the copy
 * back over the source with filtering and a SRC_ATOP color filter, and puts the pooled bitmap
 * back. With sampleSize 1, it blurs the source directly and applies no tint.
 */
package app.image.transform

import app.util.blurBitmap
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

internal object BlurUtils {
    fun applyBlur(context: Context, toTransform: Bitmap, pool: BitmapPool, factor: BlurParams): Bitmap {
        if (factor.sampleSize != 1) {
            // downscale only when the result stays at least 50 px high
            val scale = if (toTransform.height / factor.sampleSize < 50) 1 else factor.sampleSize
            val scaledWidth = toTransform.width / scale
            val scaledHeight = toTransform.height / scale
            // A width smaller than scale makes scaledWidth 0; then nothing is blurred and the
            // input returns untouched.
            if (scaledWidth != 0 && scaledHeight != 0) {
                val scaledBitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
                Canvas(scaledBitmap).also {
                    it.scale(1f / scale, 1f / scale)
                    it.drawBitmap(toTransform, 0f, 0f, Paint())
                    if (factor.radius > 0) {
                        // The return value of blurBitmap is not read; the next draw uses
                        // scaledBitmap itself.
                        blurBitmap(scaledBitmap, factor.radius)
                    }
                }
                Canvas(toTransform).drawBitmap(
                    scaledBitmap,
                    null,
                    RectF(0f, 0f, toTransform.width.toFloat(), toTransform.height.toFloat()),
                    Paint().apply {
                        flags = Paint.FILTER_BITMAP_FLAG or
                                Paint.ANTI_ALIAS_FLAG or
                                Paint.DITHER_FLAG
                        // SRC_ATOP keeps the destination alpha, so transparent pixels stay
                        // transparent while opaque ones take the tint.
                        colorFilter =
                            PorterDuffColorFilter(factor.color, PorterDuff.Mode.SRC_ATOP)
                    }
                )
                pool.put(scaledBitmap)
            } else {
                return toTransform
            }
        } else {
            // Here radius is passed even when it is 0, unlike the downscaled branch.
            blurBitmap(toTransform, factor.radius)
        }
        return toTransform
    }
}
