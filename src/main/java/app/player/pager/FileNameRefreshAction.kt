/*
 * Redraws one pager page, given its index and media item, when the file name taken from the item's
 * url is a key in the given map.
 */
package app.player.pager

import com.code.domain.app.model.MediaData
import java.io.File
import java.util.LinkedHashMap

class FileNameRefreshAction(
    private val fragment: PlayerPagerFragment,
    private val fileNames: LinkedHashMap<String, *>
) : (Int, MediaData) -> Unit {

    override fun invoke(index: Int, mediaData: MediaData) {
        // Only the last path segment without its extension is matched, so a url ending in
        // "music/song.mp3" is looked up as "song".
        val filePath = File(mediaData.url).nameWithoutExtension
        // Refresh the page whose file name is in the map.
        if (fileNames.containsKey(filePath)) {
            fragment.pagerAdapter?.notifyItemChanged(index)
        }
    }
}
