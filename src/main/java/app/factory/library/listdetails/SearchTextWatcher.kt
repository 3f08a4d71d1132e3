/*
 * A text watcher that sends every search-field change to the fragment. It then shows or hides the
 * clear button according to the view model's lastSearchQuery.
 */
package app.factory.library.listdetails

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds

class SearchTextWatcher(private val fragment: ListDetailsFragment) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The visibility check below reads lastSearchQuery after this call, so it reflects
        // whatever the fragment did with the new text. Null text is passed as null.
        fragment.onSearchQueryChanged(s?.toString())

        // Show/hide the 'clear button' if search was entered
        if (fragment.listDetailsViewModel.lastSearchQuery.isNullOrEmpty()) {
            // Visibility is written only when it changes. For example, typing a second character
            // leaves an already visible button untouched.
            if (fragment.requireView().findViewById<ImageButton>(ViewIds.ibClear).visibility !=
                    View.GONE) fragment.requireView().findViewById<ImageButton>(ViewIds.ibClear).visibility = View.GONE
        } else {
            if (fragment.requireView().findViewById<ImageButton>(ViewIds.ibClear).visibility !=
                    View.VISIBLE) fragment.requireView().findViewById<ImageButton>(ViewIds.ibClear).visibility = View.VISIBLE
        }
    }
}
