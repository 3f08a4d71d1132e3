/*
 * Glide bitmap transformation that draws a mask drawable in one third of the output and fills that
 * mask with the source image, scaled to cover and centered. It paints the rest with a tint color
 * and darkens everything with a faint black overlay. In right-to-left locales the mask and image
 * move to the opposite third. Tint and direction drive the cache key, equals and hashCode, so
 * Glide can reuse results for matching instances. fromDisplayModel derives the tint from the first
 * child's palette.
 */
package app.image.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.code.domain.app.model.DisplayModel
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.TextUtilsCompat
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale

/**
 * rtl is read from the default locale once, at construction, so an instance keeps its direction if
 * the locale changes later.
 */
class GenreMaskTransformation(ctx: Context, val tintColor: Int) : BitmapTransformation() {
    /**
     * It keeps the application context rather than the one passed in, so it holds no reference to
     * a shorter-lived context.
     */
    val context: Context = ctx.applicationContext

    // 1 is the right-to-left layout direction
    val rtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1

    /**
     * The key bytes are the ID string, the tint as four big-endian bytes, then one byte for
     * direction. Any field that changes the output must be written here, or Glide could serve a
     * cached bitmap made with another tint.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        val outputStream = ByteArrayOutputStream()
        val charset: Charset = Key.CHARSET
        outputStream.write("genre.MaskTransformation.24".toByteArray(charset))
        outputStream.write(ByteBuffer.allocate(4).putInt(tintColor).array())
        outputStream.write(if (rtl) 1 else 0)
        messageDigest.update(outputStream.toByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Glide's pool.get returns a cleared bitmap, so everything outside the mask starts
        // transparent for the tint step.
        val bitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)

        // Draw mask
        val maskDrawable = ContextCompat.getDrawable(context, R.drawable.genre_mask)!!
        // Integer division gives a third of the width, e.g. a 300-wide output gives 100.
        val masksWidth = outWidth / 3
        maskDrawable.setBounds(0, 0, masksWidth, outHeight)
        canvas.save()
        // Translating and then scaling by -1 maps x to outWidth - x, so a mask drawn at 0..100
        // appears at 200..300 on a 300-wide output.
        if (rtl) {
            canvas.translate(outWidth.toFloat(), 0F)
            canvas.scale(-1F, 1F)
        }
        maskDrawable.draw(canvas)
        // restore undoes the mirror, so the image rectangle below is placed in unmirrored
        // coordinates.
        canvas.restore()

        // Draw bitmap
        val paint = Paint()
        // SRC_IN keeps source pixels only where the mask is already drawn and takes the mask's
        // alpha, so the image takes the mask's shape.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        val destinationRect = RectF()
        val scaleX = masksWidth / toTransform.width.toFloat()
        val scaleY = outHeight / toTransform.height.toFloat()
        // The larger scale makes the image cover the mask area and crops the overflow around the
        // center. A 200x50 image in a 100x100 area gets scale max(0.5, 2) = 2, so it is 400x100
        // with left -150 and top 0.
        val scale = maxOf(scaleX, scaleY)
        val width = toTransform.width * scale
        val height = toTransform.height * scale
        destinationRect.left = (masksWidth - width) / 2
        destinationRect.top = (outHeight - height) / 2
        destinationRect.right = destinationRect.left + width
        destinationRect.bottom = destinationRect.top + height
        // Shifting by two mask widths moves the image into the mirrored mask's third, e.g. left
        // -150 becomes 50.
        if (rtl) {
            destinationRect.left += masksWidth * 2
            destinationRect.right += masksWidth * 2
        }
        // After this draw, the tint uses DST_OVER, which paints only behind existing pixels and
        // fills the two thirds outside the mask. The last drawColor uses the default SRC_OVER and
        // lays black at alpha 32 over the whole bitmap.
        canvas.drawBitmap(toTransform, null, destinationRect, paint)

        // Apply tint
        canvas.drawColor(tintColor, PorterDuff.Mode.DST_OVER)

        // Apply shadow
        canvas.drawColor(ColorUtils.setAlphaComponent(0, 32))

        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        // Equality uses the same two fields as the cache key, so instances with equal tint and
        // direction count as the same transformation.
        return other is GenreMaskTransformation && tintColor == other.tintColor && rtl == other.rtl
    }

    override fun hashCode(): Int {
        // The hash combines tintColor and rtl, the two fields equals compares.
        return (tintColor * 31 + 489018224) * 31 + rtl.hashCode()
    }


    companion object  {
        @JvmStatic
        fun fromDisplayModel(context: Context, displayModel: DisplayModel): GenreMaskTransformation {
            // Only the first child is read; if it is missing or not MediaData, the color is
            // 0xFFFFFF as is, without the alpha step.
            val mediaData = displayModel.children.firstOrNull() as? MediaData
            // The tint comes from colorDominant's background, then colorDark's, then
            // colorVibrant's, then 0xFFFFFF. The chosen value gets alpha 224 of 255.
            val color = mediaData?.let { data ->
                val background = (data.colorDominant ?: data.colorDark)?.background
                    ?: data.colorVibrant?.background ?: 0xFFFFFF
                ColorUtils.setAlphaComponent(background, 224)
            } ?: 0xFFFFFF

            return GenreMaskTransformation(context, color)
        }
    }
}
