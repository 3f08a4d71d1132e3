package core.utils

import android.content.res.Resources

/**
 * Density-independent pixels to pixels on this device, rounded.
 */
fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
