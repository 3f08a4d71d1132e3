/*
 * Handles the keyboard's search key on the query field: it stores the field's text as the
 * fragment's query, reschedules the search and hides the keyboard.
 */
package app.library.ui

import app.viewutils.hideKeyboard
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds

    class SearchEditorActionListener(val fragment: LibraryFragment) : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                fragment.searchQuery = (fragment.findCachedViewById(ViewIds.etQuery) as EditText).text?.toString()
                // Removing the pending searchUpdater before posting means repeated presses leave
                // one run, 300 ms after the last press.
                fragment.handler.removeCallbacks(fragment.searchUpdater)
                fragment.handler.postDelayed(fragment.searchUpdater, 300)
                (fragment.findCachedViewById(ViewIds.etQuery) as EditText).hideKeyboard()
                true
            } else false
        }
    }
