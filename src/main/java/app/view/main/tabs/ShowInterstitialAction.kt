/*
 * Loads media through MediaRepository, with MediaListCallback storing the result, unless the
 * activity is finishing or destroyed.
 */
package app.view.main.tabs

import app.factory.core.MediaRepository
import com.code.app.view.main.MainActivity

class ShowInterstitialAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        if (activity.isDestroyed || activity.isFinishing) return
        MediaRepository.loadMedia(callback = MediaListCallback)
    }
}
