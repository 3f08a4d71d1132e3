// Stand-in for reddit's indicator-fast-scroll (not served here): a small replacement with the members this app calls.
package com.reddit.indicatorfastscroll

import androidx.annotation.DrawableRes

/**
 * One entry of the fast scroller: a short text (usually a letter) or an icon.
 */
sealed class FastScrollItemIndicator {
    data class Icon(@DrawableRes val iconRes: Int) : FastScrollItemIndicator()
    data class Text(val text: String) : FastScrollItemIndicator()
}
