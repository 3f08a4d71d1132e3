package app.cast.player

import android.graphics.Bitmap
import e3.v.b.c.i2
import java.io.File

/**
 * Companion values are shared, mutable state: every caller reads and writes the same copy.
 */
abstract class PlayerDefaults {
    companion object {
        var artworkCache: e3.j.a.v.v<Bitmap>? = null
        var cacheDirectory: File? = null
        var defaultIndex: Int? = null
        var tracksEnabled: Boolean = false
        var retryCount = 2
        var stepSize = 1
        var autoPlay = true
        var maxSeeks = 2
        // Closest sync seek parameters
        var seekParameters: i2 = i2.d
        var seekEnabled  = true
        var shuffleEnabled = true
    }
}
