/*
 * Completes a media load: an error is only logged, and a non-null result becomes the shared media
 * list. The optional callback then always receives the result, or an empty list in its place.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.domain.app.model.MediaData
import app.logging.Timber

internal class MediaLoadCallback(
    private val callback: ((List<MediaData>) -> Unit)?
) : (List<MediaData>?, Throwable?) -> Unit {
    constructor() : this(null)

    override fun invoke(result: List<MediaData>?, error: Throwable?) {
        if (error != null) {
            Timber.d(error)
        } else if (result != null) {
            MusicPlayerHelper.setMediaList(result, false)
        }
        callback?.invoke(result ?: ArrayList())
    }
}
