/*
 * On a non-null result, adds that single item with replacement allowed and the refresh consumer.
 * Otherwise, including on error, it reloads all media.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.domain.app.model.MediaData
import unnamed.MediaListConsumer

object MediaSaveCallback : (MediaData?, Throwable?) -> Unit {
    override fun invoke(data: MediaData?, error: Throwable?) {
        if (data != null) MusicPlayerHelper.addMediaItems(arrayListOf(data), canReplace = true, consumer = MediaListConsumer.refreshConsumer)
        else MusicPlayerHelper.reloadMedia()
    }
}
