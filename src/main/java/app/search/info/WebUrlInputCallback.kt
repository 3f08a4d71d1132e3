/*
 * Checks a typed URL before a cover download. Empty input is ignored, text that is not a web URL
 * shows an error toast, and a matching URL goes to the edit fragment for download.
 */
package app.search.info

import android.util.Patterns
import androidx.fragment.app.FragmentActivity
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.util.showToast

class WebUrlInputCallback(
    private val fragment: EditInfoFragment,
    private val activity: FragmentActivity
) : (String) -> Unit {
    override fun invoke(url: String) {
        if (url.isNotEmpty() && !Patterns.WEB_URL.matcher(url).matches()) {
            activity.showToast(R.string.error_url_invalid)
        } else if (url.isNotEmpty()) {
            fragment.downloadCoverFromUrl(url)
        }
    }
}
