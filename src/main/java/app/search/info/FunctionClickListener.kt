/*
 * Wraps a view-taking function as a click listener and calls it on each click.
 */
package app.search.info

import android.view.View

class FunctionClickListener(private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        callback(view)
    }
}
