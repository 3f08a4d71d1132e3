/*
 * Text watcher for the query field that shows the clear button while there is text and hides it
 * when the field is empty.
 */
package app.search.info

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds

class SearchTextWatcher(private val fragment: SearchFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // requireView throws if the fragment has no view, so this works only while the fragment's
        // view exists.
        val clearButton = fragment.requireView().findViewById<ImageButton>(ViewIds.ibClear)
        clearButton.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
}
