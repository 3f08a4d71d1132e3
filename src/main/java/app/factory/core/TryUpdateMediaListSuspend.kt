/*
 * Walks the given list by index against the helper's current media list, comparing items with
 * isSameAs. With notifyChangedOnly it collects every matching item; otherwise it stops at the
 * first match.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.domain.app.model.MediaData
import java.util.LinkedList

class TryUpdateMediaListSuspend(private val list: List<MediaData>, private val notifyChangedOnly: Boolean) {
    operator fun invoke() : Pair<Boolean, LinkedList<MediaData>> {
        var has = false
        // The current list must be non-null and at least as long as list, or indexing throws.
        val mediaList = MusicPlayerHelper.mediaList.value!!
        val diffList = LinkedList<MediaData>()
        for (i in list.indices) {
            val media = list[i]
            if (media.isSameAs(mediaList[i])) {
                if (notifyChangedOnly) {
                    diffList += media
                    has = true
                } else {
                    has = true
                    break
                }
            }
        }
        return has to diffList
    }
}
