package app.player.pager

import android.util.SparseArray
import androidx.core.text.TextUtilsCompat
import androidx.viewpager2.widget.ViewPager2
import java.util.Locale

/**
 * Keeps the last reported offset for each page position.
 */
class PageOffsetTracker : ViewPager2.g {

    /**
     * A <position, offset> map of stored page offsets.
     */
    val pageOffsets: SparseArray<Float> = SparseArray()

    /**
     * 1 for a right-to-left default locale, -1 otherwise.
     */
    val layoutDirection = if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) != 1) -1 else 1

    /**
     * A later offset for the same position replaces the earlier one.
     */
    fun storePageOffset(position: Int, offset: Float) {
        pageOffsets.put(position, offset)
    }
}
