/*
 * Maps a media item to its url field as a plain function object.
 */
package app.queue.list

import com.code.domain.app.model.MediaData

object MediaUrlGetter : Function1<MediaData, String> {

    override fun invoke(p1: MediaData): String {
        return p1.url
    }

}
