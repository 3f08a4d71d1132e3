/*
 * Gathers the HTTP client and the tag and Deezer services that cover downloads and searches need,
 * and starts a cover download as a Flowable. The download itself runs in CoverDownloadTask, which
 * is given this loader and the URL.
 */
package app.media.store

import android.content.Context
import unnamed.CallableEmitter
import data.api.deezer.DeezerArtistApi
import data.api.tag.TagApi
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import javax.inject.Inject
import okhttp3.OkHttpClient

class CoverImageLoader @Inject constructor(
    val context: Context,
    val client: OkHttpClient,
    val mediaTagDataService: TagApi,
    val deezerService: DeezerArtistApi
) {
    /** The tag (release) search service under the name the search actions use. */
    val mediaTagService: TagApi
        get() = mediaTagDataService

    fun loadCoverImage(url: String): Flowable<String> {
        // An empty URL fails the stream at once with IllegalArgumentException and starts no
        // download; LATEST backpressure keeps only the newest emission.
        return if (url.isEmpty())
            Flowable.error(IllegalArgumentException("Image cover url is empty"))
        else
            Flowable.create(CallableEmitter(0, CoverDownloadTask(this, url)), BackpressureStrategy.LATEST)
    }
}
