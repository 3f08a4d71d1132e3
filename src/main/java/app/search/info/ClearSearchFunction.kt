/*
 * Adapts a view callback into the search fragment's clear-query handler.
 */
package app.search.info

import android.view.View

class ClearSearchFunction(private val fragment: SearchFragment) : (View) -> Unit {
    override fun invoke(p1: View) = fragment.onClearSearchQuery(p1)
}
