/*
 * A callback that appends each item it is given to the list it wraps.
 */
package app.factory.library.listdetailssort

import com.code.domain.app.model.MediaData

class MediaDataCollector(private val mediaList: ArrayList<MediaData>) : (MediaData) -> Unit {

    override fun invoke(item: MediaData) {
        mediaList.add(item)
    }
}
