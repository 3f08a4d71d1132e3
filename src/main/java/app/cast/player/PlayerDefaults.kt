package app.cast.player

import android.content.Context
import android.graphics.Bitmap
import com.google.android.exoplayer2.SeekParameters
import java.io.File

/**
 * Companion values are shared, mutable state: every caller reads and writes the same copy.
 */
abstract class PlayerDefaults {
    companion object {
        var artworkCache: com.bumptech.glide.load.Transformation<Bitmap>? = null
        var cacheDirectory: File? = null
        var defaultIndex: Int? = null
        var tracksEnabled: Boolean = false
        var retryCount = 2
        var stepSize = 1
        var autoPlay = true
        var maxSeeks = 2
        // Closest sync seek parameters
        var seekParameters: SeekParameters = SeekParameters.CLOSEST_SYNC
        var seekEnabled  = true
        var shuffleEnabled = true
        var repeatCount = 1
        /** Set once the background service was asked to start for playback. */
        var isServiceRunning = false
        var requestAudioFocus = true
        /** Small icon of the player notifications. */
        var artworkIcon: Int? = null
        /** Lock-screen artwork (media session metadata), blurred with artworkCache when set. */
        var showArtwork = true
        var showArtworkBlur = true

        private val playerHolder = SynchronizedLazy()

        /** The process-wide player session, created on first use. */
        fun getInstance(context: Context): PlaybackController = playerHolder.getValue(context) as PlaybackController

        fun createPlayer(context: Context): PlaybackController = getInstance(context)

        /** Called at app start: media caches go under the app's cache folder. */
        fun setup(context: Context) {
            if (cacheDirectory == null) cacheDirectory = context.cacheDir
        }
    }
}
