/*
 * Records the context's cache directory in PlayerDefaults, then builds the player session from the
 * application context.
 */
package app.cast.player

import android.content.Context

object CacheDirectoryInit : Function1<Context, SourceMarker> {

    override fun invoke(context: Context): SourceMarker {
        val cacheDirectory = context.cacheDir

        PlayerDefaults.cacheDirectory = cacheDirectory
        return PlaybackController(context.applicationContext)
    }
}
