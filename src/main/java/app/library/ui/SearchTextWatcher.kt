/*
 * Watches the query field's text, and only onTextChanged does any work. Each change stores the new
 * text as the fragment's search query, debounces the search on the fragment's handler and updates
 * the clear button.
 */
package app.library.ui

import android.widget.ImageButton
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds

    class SearchTextWatcher(val fragment: LibraryFragment) : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            fragment.searchQuery = s?.toString()
            // Cancelling the queued searchUpdater first means that typing "abc" quickly runs one
            // search, 300 ms after the "c", instead of three.
            fragment.handler.removeCallbacks(fragment.searchUpdater)
            fragment.handler.postDelayed(fragment.searchUpdater, 300)
            // The clear button is hidden for an empty query and shown otherwise
            fun LibraryFragment.hideClearButtonIfEmpty(q: String?) {
                if (q.isNullOrEmpty()) {
                    val ibClear = findCachedViewById(ViewIds.ibClear) as ImageButton
                    // Each helper checks the current visibility first, so the view is only updated
                    // when the state really changes.
                    if (ibClear.visibility != android.view.View.GONE) {
                        (findCachedViewById(ViewIds.ibClear) as ImageButton).visibility = android.view.View.GONE
                    }
                }
            }

            fun LibraryFragment.showClearButtonIfNeeded(q: String?) {
                if (!q.isNullOrEmpty()) {
                    val ibClear = findCachedViewById(ViewIds.ibClear) as ImageButton
                    if (ibClear.visibility != android.view.View.VISIBLE) {
                        (findCachedViewById(ViewIds.ibClear) as ImageButton).visibility = android.view.View.VISIBLE
                    }
                }
            }
            // Only one of these two calls acts: null or empty text hides the button, and any other
            // text shows it.
            fragment.hideClearButtonIfEmpty(fragment.searchQuery)
            fragment.showClearButtonIfNeeded(fragment.searchQuery)
        }
        override fun afterTextChanged(s: android.text.Editable?) {}
    }
