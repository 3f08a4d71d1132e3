/*
 * Maps a list position to the fast-scroll indicator text, which is the first character of the
 * adapter item's string form, uppercased.
 */
package app.library.ui

import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import app.view.base.BaseAdapter
import kotlin.jvm.internal.Lambda
import java.util.Locale

    class HeaderLetterMapper(val adapter: BaseAdapter<*, *>, val hasHeader: Boolean): Lambda<FastScrollItemIndicator>(1), (Int) -> FastScrollItemIndicator {
        override fun invoke(position: Int): FastScrollItemIndicator {
            val data = adapter.getItem(position)
            // With a header, position 0 gets "#"; otherwise an item " banana" trims to "B", and an
            // empty string gives an empty indicator.
            val letter = if (hasHeader && position == 0) "#" else data.toString().trim().take(1).uppercase(Locale.US)
            return FastScrollItemIndicator.Text(letter)
        }
    }
