/*
 * Handles a URL entered for a cover image. Empty input is ignored, text that does not match a web
 * URL gets an error toast, and a valid URL is passed to the edit fragment to download.
 */
package app.search.info

import android.util.Patterns
import androidx.fragment.app.FragmentActivity
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.util.showToast

class SearchUrlInputCallback(
    private val fragment: MediaEditFragment,
    private val activity: FragmentActivity
) : (String) -> Unit {
    override fun invoke(url: String) {
        if (url.isNotEmpty() && !Patterns.WEB_URL.matcher(url).matches()) {
            activity.showToast(R.string.error_url_invalid)
        } else if (url.isNotEmpty()) {
            fragment.downloadImage(url)
        }
    }
}
