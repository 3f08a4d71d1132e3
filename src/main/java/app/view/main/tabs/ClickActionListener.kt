/*
 * Runs the optional action on each click; a null action makes clicks do nothing.
 */
package app.view.main.tabs

import android.view.View

class ClickActionListener(label: String, private val action: (() -> Unit)?) : View.OnClickListener {
    override fun onClick(v: View) {
        action?.invoke()
    }
}
