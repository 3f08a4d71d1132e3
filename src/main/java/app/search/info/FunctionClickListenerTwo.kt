/*
 * Wraps a view-taking function as a click listener and passes it the clicked view.
 */
package app.search.info

import android.view.View

class FunctionClickListenerTwo(private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        callback(view)
    }
}
