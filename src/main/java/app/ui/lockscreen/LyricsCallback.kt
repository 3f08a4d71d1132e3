/*
 * Completion callback for a lyrics lookup: an error is only logged, and applyLyrics runs either
 * way, possibly with null lyrics.
 */
package app.ui.lockscreen

import com.code.app.view.lockscreen.LockScreenPlayerActivity
import com.code.domain.app.model.MediaData
import app.logging.Timber

class LyricsCallback(private val activity: LockScreenPlayerActivity, private val mediaData: MediaData) : (String?, Throwable?) -> Unit {
    override fun invoke(lyrics: String?, error: Throwable?) {
        if (error != null) Timber.error(error)
        LockScreenPlayerActivity.applyLyrics(activity, lyrics, mediaData)
    }
}
