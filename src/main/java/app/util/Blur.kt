package app.util

import android.graphics.Bitmap

/**
 * Blurs the mutable bitmap in place with three box-blur passes per direction (close to a
 * gaussian) of the given radius in pixels; a radius below 1 leaves it unchanged.
 */
fun blurBitmap(bitmap: Bitmap, radius: Int) {
    if (radius < 1) return
    val width = bitmap.width
    val height = bitmap.height
    if (width == 0 || height == 0) return
    val pixels = IntArray(width * height)
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
    val buffer = IntArray(pixels.size)
    repeat(3) {
        boxBlur(pixels, buffer, width, height, radius, horizontal = true)
        boxBlur(buffer, pixels, width, height, radius, horizontal = false)
    }
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
}

/**
 * One pass of a running-sum box blur over rows (horizontal) or columns, from src into dst; edge
 * pixels are repeated past the borders.
 */
private fun boxBlur(src: IntArray, dst: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
    val lines = if (horizontal) height else width
    val length = if (horizontal) width else height
    val window = radius * 2 + 1
    for (line in 0 until lines) {
        fun index(i: Int): Int {
            val p = i.coerceIn(0, length - 1)
            return if (horizontal) line * width + p else p * width + line
        }
        var a = 0
        var r = 0
        var g = 0
        var b = 0
        for (i in -radius..radius) {
            val c = src[index(i)]
            a += c ushr 24
            r += (c shr 16) and 0xFF
            g += (c shr 8) and 0xFF
            b += c and 0xFF
        }
        for (i in 0 until length) {
            dst[index(i)] = ((a / window) shl 24) or ((r / window) shl 16) or ((g / window) shl 8) or (b / window)
            val out = src[index(i - radius)]
            val inc = src[index(i + radius + 1)]
            a += (inc ushr 24) - (out ushr 24)
            r += ((inc shr 16) and 0xFF) - ((out shr 16) and 0xFF)
            g += ((inc shr 8) and 0xFF) - ((out shr 8) and 0xFF)
            b += (inc and 0xFF) - (out and 0xFF)
        }
    }
}
