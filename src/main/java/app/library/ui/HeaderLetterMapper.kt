package app.library.ui

import app.ui.scroller.ScrollerItem
import app.ui.scroller.TextItem
import app.view.base.BaseAdapter
import app.notification.e7
import kotlin.jvm.internal.Lambda
import java.util.Locale

    class HeaderLetterMapper(val adapter: BaseAdapter, val hasHeader: Boolean): Lambda<ScrollerItem>(1), (Int) -> ScrollerItem {
        override fun invoke(position: Int): ScrollerItem {
            val data = adapter.getItemAt(position)
            // Position 0 becomes "#" only when a header row exists; Locale.US keeps the
            // uppercasing the same on every device locale.
            val letter = if (hasHeader && position == 0) "#" else e7.T1(data.toString().trim(), 1).uppercase(Locale.US)
            return TextItem(letter)
        }
    }
