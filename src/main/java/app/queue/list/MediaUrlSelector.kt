/*
 * Maps a media item to its url field, returning it unchanged.
 */
package app.queue.list

import com.code.domain.app.model.MediaData

object MediaUrlSelector : Function1<MediaData, String> {

    override fun invoke(p1: MediaData): String {
        return p1.url
    }

}
