/*
 * Wraps a view-taking function as a click listener; the search clear button uses it.
 */
package app.search.info

import android.view.View

class FunctionClickListenerThree(private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = callback(view)
}
