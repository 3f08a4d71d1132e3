package app.cast.player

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
    }
}
