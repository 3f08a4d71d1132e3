package app.player.pager

import com.code.domain.app.model.MediaData

/**
 * Function that maps a media item to its url string.
 */
object UrlSelector : (MediaData) -> String {
    override fun invoke(item: MediaData): String {
        return item.url
    }
}
