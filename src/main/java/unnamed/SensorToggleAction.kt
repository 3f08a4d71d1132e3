/*
 * Handles a result made of a string or an error in one of four ways chosen by kind. Kind 0 turns a
 * URL into a Glide data callback: an error fails the load, a null or empty URL delivers null, and
 * otherwise the stream opened from the URL is stored on the ArtistCoverFetcher and delivered.
 * Kinds 1 and 2 report a sign-in outcome to a callback that takes a Throwable. Kind 3 stores a
 * OneDrive access token before passing on the error, and any other kind throws
 * NullPointerException.
 */
package unnamed

import com.bumptech.glide.load.data.DataFetcher
import android.app.Activity
import app.auth.dropbox.DropboxAuthProvider
import app.auth.google.GoogleAuthProvider
import app.cover.artist.ArtistCoverFetcher
import app.di.factory.viewmodel.common.OneDriveAuthenticator
import app.di.members.AppComponent2
import com.code.app.MainApplication
import com.code.domain.app.model.CloudDriveType
import com.flowiemusic.tiles.mp3.player.magictiles.R
import java.io.InputStream
import java.net.URL

class SensorToggleAction(
    val kind: Int,
    val source: Any?,
    val callback: Any?,
) : Function2<String?, Throwable?, Unit> {
    override fun invoke(p1: String?, p2: Throwable?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val callback = callback as DataFetcher.DataCallback<InputStream?>
                if (p2 != null) {
                    callback.onLoadFailed(Exception(p2))
                } else {
                    if (p1.isNullOrEmpty()) {
                        callback.onDataReady(null)
                    } else {
                        // The URL is opened on the calling thread. A malformed URL or a failed
                        // connection is wrapped in an Exception and reported as a failed load.
                        try {
                            val fetcher = source as ArtistCoverFetcher
                            fetcher.stream = URL(p1).openStream()
                            callback.onDataReady(fetcher.stream)
                        } catch (e: Throwable) {
                            callback.onLoadFailed(Exception(e))
                        }
                    }
                }
            }
            1 -> {
                (callback as Function1<Throwable?, Unit>).invoke(
                    if (p1.isNullOrEmpty()) {
                        p2 ?: Exception((source as DropboxAuthProvider).context
                            .getString(R.string.error_sign_in_cloud))
                    } else {
                        null
                    }
                )
            }
            2 -> {
                (callback as Function1<Throwable?, Unit>).invoke(
                    if (p1.isNullOrEmpty()) {
                        p2 ?: Exception((source as GoogleAuthProvider).context
                            .getString(R.string.error_sign_in_cloud))
                    } else {
                        null
                    }
                )
            }
            3 -> {
                // The token is set only when the string is non-empty and the OneDrive provider is
                // a OneDriveAuthenticator with a token provider. The callback then receives p2 in
                // every case, null included.
                if (!p1.isNullOrEmpty()) {
                    val app = (source as Activity).application as MainApplication
                    val cloudService =
                        (app.appComponent as AppComponent2).cloudServiceProviders()[CloudDriveType.OneDrive.name]?.get()
                    (cloudService as? OneDriveAuthenticator)?.tokenProvider?.accessToken = p1
                }
                (callback as Function1<Throwable?, Unit>).invoke(p2)
            }
            else -> throw NullPointerException()
        }
    }
}
