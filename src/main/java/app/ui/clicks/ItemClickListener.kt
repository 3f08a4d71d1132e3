/*
 * Callbacks through which DoubleClickDetector reports single and double item taps.
 */
package app.ui.clicks

import android.view.View

interface ItemClickListener {
    fun onItemClick(view: View, position: Int)
    fun onItemDoubleClick(view: View, position: Int)
}
