package app.extensions

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/**
 * True when foreground reads on background: their contrast ratio is at least minRatio. The
 * background counts as opaque.
 */
@JvmOverloads
fun hasEnoughContrast(foreground: Int, background: Int, minRatio: Float = 3f): Boolean =
    ColorUtils.calculateContrast(foreground, ColorUtils.setAlphaComponent(background, 0xFF)) >= minRatio

/**
 * True for colours whose luminance is below the middle grey.
 */
fun isDarkColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5

/**
 * Scales the colour's brightness (HSV value) by factor, keeping its alpha: below 1 darkens, above
 * 1 lightens.
 */
fun darkenColor(color: Int, factor: Float): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    hsv[2] = (hsv[2] * factor).coerceIn(0f, 1f)
    return Color.HSVToColor(Color.alpha(color), hsv)
}

/**
 * Scales color's brightness by factor step by step until it contrasts with against, at most ten
 * steps.
 */
fun adjustColorContrast(color: Int, against: Int, factor: Float): Int {
    var adjusted = color
    var steps = 0
    while (steps < 10 && !hasEnoughContrast(adjusted, against)) {
        adjusted = darkenColor(adjusted, factor)
        steps++
    }
    return adjusted
}

/**
 * An opaque gradient stop that white content stands out on: darkened when white lacks contrast.
 */
fun adjustGradientColor(color: Int): Int {
    val opaque = ColorUtils.setAlphaComponent(color, 0xFF)
    return if (hasEnoughContrast(Color.WHITE, opaque)) opaque else darkenColor(opaque, 0.68f)
}
