/*
 * Turns the keyboard's Go, Done or Search action in the query field into a search on the fragment,
 * and consumes only those three actions.
 */
package app.search.info

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorActionListener(private val fragment: SearchFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE ||
            actionId == EditorInfo.IME_ACTION_SEARCH
        ) {
            // Trimmed so surrounding spaces are not part of the query; an all-space entry becomes
            // empty, and performSearch ignores it.
            val query = textView.text?.toString()?.trim()
            fragment.performSearch(query)
            return true
        }
        return false
    }
}
