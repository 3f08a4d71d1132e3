package app.factory.library.medialist

import androidx.core.os.ConfigurationCompat
import android.content.res.Resources
import com.code.domain.app.model.MediaData
import java.text.Collator
import app.util.TextUtils2

/**
 * MediaListFilter: drops cloud files, matches the search query against title and singer,
 * and sorts the result by title with a collator for the system locale.
 *
 * @param scope Scope exposing dataList and searchQuery.
 */
internal class MediaListFilter(private val scope: SetDataListScope) {
    fun filter(): List<MediaData>? {
        // This reads the Resources.getSystem() configuration, so the sort order follows the device
        // setting and not any app-level override.
        val collator = Collator.getInstance(ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0))
        // A null or empty query only drops cloud files. A null dataList returns null, not an empty
        // list.
        return if (scope.searchQuery.isNullOrEmpty()) {
            scope.dataList?.filter { !it.isCloudFile }
        } else {
            // A match on either the title or the singer keeps the item.
            scope.dataList?.filter { mediaData ->
                !mediaData.isCloudFile && (TextUtils2.containsIgnoringAccents(mediaData.title, scope.searchQuery) or TextUtils2.containsIgnoringAccents(mediaData.singer, scope.searchQuery))
            }
        }?.sortedWith(TitleComparator(collator))?.toList()
    }
}
