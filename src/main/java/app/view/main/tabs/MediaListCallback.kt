/*
 * Stores any non-null media list in MediaRepository and ignores the error argument; a null list
 * changes nothing.
 */
package app.view.main.tabs

import app.factory.core.MediaRepository
import com.code.domain.app.model.MediaData

object MediaListCallback : (List<MediaData>?, Throwable?) -> Unit {
    override fun invoke(media: List<MediaData>?, error: Throwable?) {
        if (media != null) MediaRepository.setMedia(media)
    }
}
