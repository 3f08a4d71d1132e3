/*
 * Keys each media item by URL for updateItemsFromMap.
 */
package app.factory.library.medialist

import com.code.domain.app.model.MediaData

object MediaUrlMapper : (MediaData) -> String {
    override fun invoke(mediaData: MediaData):String = mediaData.url

}
