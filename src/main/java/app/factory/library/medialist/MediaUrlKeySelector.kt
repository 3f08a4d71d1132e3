/*
 * Keys each media item by URL for mergeUpdatedItems.
 */
package app.factory.library.medialist

import com.code.domain.app.model.MediaData

object MediaUrlKeySelector:(MediaData) -> String {
    override fun invoke(mediaData: MediaData):String = mediaData.url

}
