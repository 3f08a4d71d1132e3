/*
 * A Glide transformation that builds a new pooled bitmap of the output size in layers. First a
 * black band and a mask drawable form an alpha shape. The cover is then center-cropped into that
 * shape with SRC_IN. Last, a background goes behind it with DST_OVER: either the overlay drawable
 * stretched to the full size, or, when there is no overlay, the cover itself blurred and tinted by
 * BlurUtils and center-cropped to the full size. The disk cache key and equality depend on the
 * three ints and on the overlay instance.
 */
package app.image.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.factory.core.MediaThemeUtils
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.math.max

class CoverMaskTransformation(
    ctx: Context,
    private val radius: Int,
    private val overlay: Drawable?,
    private val color: Int,
    private val sampleSize: Int
) : BitmapTransformation() {

    private val appContext: Context = ctx.applicationContext

    /**
     * Key bytes are ID, then radius, color and sampleSize as big-endian ints, then the overlay's
     * identity hash if present. Equal settings with a different overlay instance thus give a
     * different key.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        val stream = ByteArrayOutputStream()
        stream.write(ID.toByteArray(Key.CHARSET))
        stream.write(
            ByteBuffer.allocate(3 * java.lang.Integer.BYTES).putInt(radius).putInt(color).putInt(sampleSize).array()
        )
        if (overlay != null) {
            stream.write(ByteBuffer.allocate(java.lang.Integer.BYTES).putInt(System.identityHashCode(overlay)).array())
        }
        messageDigest.update(stream.toByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The input bitmap is not returned; every layer is drawn into this pooled bitmap.
        val bitmap: Bitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The band and the mask fill a square outWidth on each side. E.g. outWidth 300 gives the
        // band at 0..100 and the mask at 100..300. Their alpha decides where the next draw shows.
        val topRect = Rect(0, 0, outWidth, outWidth / 3)
        canvas.drawRect(topRect, Paint().apply { color = Color.BLACK })
        // The mask is looked up on each transform; the non-null assertion throws if the resource
        // cannot be loaded.
        val maskDrawable = ContextCompat.getDrawable(appContext, R.drawable.cover_mask)
        maskDrawable!!.setBounds(0, outWidth / 3, outWidth, outWidth)
        maskDrawable.draw(canvas)
        // SRC_IN draws the cover only where the band or mask already has alpha, weighted by that
        // alpha; everything outside the square stays transparent.
        canvas.drawBitmap(
            toTransform,
            null,
            RectF().apply {
                // Center-crop into the square. For a 100x200 source and outWidth 300: scale =
                // max(3, 1.5) = 3, giving 300x600 at top -150, bottom 450, so the middle of the
                // cover fills the square.
                val scale = max(
                    outWidth / toTransform.width.toFloat(),
                    outWidth / toTransform.height.toFloat()
                )
                val width = toTransform.width * scale
                val height = toTransform.height * scale
                left = (outWidth - width) / 2
                top = (outWidth - height) / 2
                right = (outWidth - width) / 2 + width
                bottom = (outWidth - height) / 2 + height
            },
            Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN) }
        )
        if (overlay == null) {
            // applyBlur writes into toTransform, the bitmap Glide passed in. The sharp masked
            // layer must already be drawn above, or it would show the blurred pixels too.
            BlurUtils.applyBlur(appContext, toTransform, pool, BlurParams().also {
                it.sampleSize = sampleSize
                it.color = color
                it.radius = radius
            })
            canvas.drawBitmap(
                toTransform,
                null,
                RectF().apply {
                    // The same center-crop, but over outWidth x outHeight. With outHeight 600 and
                    // the same 100x200 source, scale = max(3, 3) = 3 and the image fits exactly at
                    // 0,0.
                    val scale = max(
                        outWidth / toTransform.width.toFloat(),
                        outHeight / toTransform.height.toFloat()
                    )
                    val width = toTransform.width * scale
                    val height = toTransform.height * scale
                    left = (outWidth - width) / 2
                    top = (outHeight - height) / 2
                    right = (outWidth - width) / 2 + width
                    bottom = (outHeight - height) / 2 + height
                },
                Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER) }
            )
        } else {
            // The overlay is rendered at the output size and drawn behind the cover across the
            // whole bitmap, with no cropping.
            val overlayBitmap = overlay.toBitmap(outWidth, outHeight)
            canvas.drawBitmap(
                overlayBitmap,
                null,
                Rect(0, 0, outWidth, outHeight),
                Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER) }
            )
            // The overlay bitmap is recycled right after drawing and is not returned to the pool,
            // unless it is the drawable's own bitmap.
            if (overlayBitmap !== (overlay as? BitmapDrawable)?.bitmap) overlayBitmap.recycle()
        }
        return bitmap
    }

    /**
     * Equality looks at radius, color, sampleSize and the overlay instance.
     */
    override fun equals(other: Any?): Boolean =
        other is CoverMaskTransformation
                && radius == other.radius && color == other.color && sampleSize == other.sampleSize
                && overlay == other.overlay

    /**
     * Built from the same fields as equals, plus a fixed constant; the overlay term is 0 when
     * there is none.
     */
    override fun hashCode(): Int =
        ((radius * 31 + color) * 31 + sampleSize) * 31 + 635842551 + (overlay?.hashCode() ?: 0)

    companion object {

        // Leads the cache key, so another transformation with the same ints still gets a different
        // key.
        private const val ID = "cover.MaskTransformation.911"

        // Always has a null overlay, so the blurred-cover branch runs. A source that is not
        // MediaData becomes null data, and the color is resolved with forceDark set.
        @JvmStatic
        fun forMedia(context: Context, source: Any?): CoverMaskTransformation =
            CoverMaskTransformation(
                context,
                25,
                null,
                MediaThemeUtils.resolveBackgroundColor(
                    context = context,
                    data = source as? MediaData,
                    forceDark = true
                ),
                6
            )

        // Delegates entirely to TransformFactory.create, which may choose an overlay.
        @JvmStatic
        fun createFor(context: Context, source: Any?) : CoverMaskTransformation =
            TransformFactory.create(context, source)
    }
}
