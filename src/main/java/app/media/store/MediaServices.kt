/*
 * Groups the Android context and the Deezer artist API for injection.
 */
package app.media.store

import android.content.Context
import data.api.deezer.DeezerArtistApi
import javax.inject.Inject

class MediaServices @Inject constructor(
    val context: Context,
    val deezerService: DeezerArtistApi,
)
