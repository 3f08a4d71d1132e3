package app.player.pager

import android.util.SparseArray
import android.view.View
import com.flowiemusic.tiles.mp3.player.magictiles.R
import androidx.core.text.TextUtilsCompat
import androidx.viewpager2.widget.ViewPager2
import java.util.Locale

/**
 * Keeps the last reported offset for each page position.
 */
class PageOffsetTracker : ViewPager2.PageTransformer {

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

    /** Parallax factor per child view id: 0 moves with the page, 1 stays in place. */
    val parallaxFactors = LinkedHashMap<Int, Float>()

    fun addParallax(viewId: Int, factor: Float) {
        parallaxFactors[viewId] = factor
    }

    /**
     * Shifts each registered child against the page's scroll by its factor, and stores the offset
     * under the page's adapter position.
     */
    override fun transformPage(page: View, position: Float) {
        (page.findViewById<View>(R.id.playerView) as? PlayerHost)?.let {
            storePageOffset(it.position, position)
        }
        for ((viewId, factor) in parallaxFactors) {
            page.findViewById<View>(viewId)?.translationX =
                layoutDirection * page.width * position * factor
        }
    }
}

/** The player pager's page transformer (PlayerPagerFragment). */
typealias ParallaxPageTransformer = PageOffsetTracker
