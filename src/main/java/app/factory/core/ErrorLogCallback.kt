/*
 * Ignores the media list and only logs the error, when one is present.
 */
package app.factory.core

import com.code.domain.app.model.MediaData
import app.logging.Timber

object ErrorLogCallback : (List<MediaData>?, Throwable?) -> Unit {
    override fun invoke(data: List<MediaData>?, error: Throwable?) {
        if (error != null) Timber.d(error)
    }
}
