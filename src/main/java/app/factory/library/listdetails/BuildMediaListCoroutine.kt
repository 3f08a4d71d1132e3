/*
 * Builds the rows for a media list details screen from the view model's state. It takes the list
 * model's tracks, keeps those that match the last search query, and orders them by the chosen sort
 * field and direction. Unless search is active, it puts the list model itself in front as a header
 * row. The view model is only read, except for the header's customTitle, which is set again for
 * smart playlists on every build.
 */
package app.factory.library.listdetails

import app.extensions.sortedByText
import app.extensions.sortedByTextDescending
import app.library.ui.SortField
import app.library.ui.SortOrder2 as SortOrder
import app.util.TextUtils2 as TextUtils
import com.code.app.view.main.library.listdetails.MediaListDetailsViewModel
import com.code.domain.app.model.DisplayModel
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import unnamed.ItemSortComparator
import unnamed.MediaDataPropertySelector

object BuildMediaListCoroutine {

    suspend fun buildMediaList(viewModel: MediaListDetailsViewModel): ArrayList<DisplayModel> {
        // A null or empty query keeps every track, because null?.isNotEmpty() is null, which is
        // not true.
        val dataList: List<MediaData> = if (viewModel.lastSearchQuery?.isNotEmpty() != true) {
            viewModel.dataListModel?.dataList?.toList() ?: arrayListOf()
        } else {
            // A track matches when its title or its singer contains the query, as judged by
            // containsIgnoringAccents. The infix or evaluates both sides. A missing list model or
            // list falls through to the empty list after the if.
            viewModel.dataListModel?.dataList?.filter { media ->
                TextUtils.containsIgnoringAccents(media.title, viewModel.lastSearchQuery!!) or
                        TextUtils.containsIgnoringAccents(media.singer, viewModel.lastSearchQuery!!)
            }
        } ?: arrayListOf()

        // Each field has one ascending and one descending branch, each with its own comparator
        // case number. If sortBy or orderBy matches no branch, the filtered order is kept.
        // sortedWith is stable, so tracks that compare equal keep their filtered order.
        val sortedList = when {
            viewModel.sortBy == SortField.NAME && viewModel.orderBy == SortOrder.ASC ->
                dataList.sortedByText(MediaDataPropertySelector.titleSelector3)
            viewModel.sortBy == SortField.NAME && viewModel.orderBy == SortOrder.DESC ->
                dataList.sortedByTextDescending(MediaDataPropertySelector.titleSelector4)
            viewModel.sortBy == SortField.FILE_NAME && viewModel.orderBy == SortOrder.ASC ->
                dataList.sortedByText(MediaDataPropertySelector.fileNameSelector5)
            viewModel.sortBy == SortField.FILE_NAME && viewModel.orderBy == SortOrder.DESC ->
                dataList.sortedByTextDescending(MediaDataPropertySelector.fileNameSelector6)
            viewModel.sortBy == SortField.CREATED_DATE && viewModel.orderBy == SortOrder.ASC ->
                dataList.sortedWith(ItemSortComparator(10))
            viewModel.sortBy == SortField.CREATED_DATE && viewModel.orderBy == SortOrder.DESC ->
                dataList.sortedWith(ItemSortComparator(16))
            viewModel.sortBy == SortField.SIZE && viewModel.orderBy == SortOrder.ASC ->
                dataList.sortedWith(ItemSortComparator(11))
            viewModel.sortBy == SortField.SIZE && viewModel.orderBy == SortOrder.DESC ->
                dataList.sortedWith(ItemSortComparator(17))
            viewModel.sortBy == SortField.DURATION && viewModel.orderBy == SortOrder.ASC ->
                dataList.sortedWith(ItemSortComparator(12))
            viewModel.sortBy == SortField.DURATION && viewModel.orderBy == SortOrder.DESC ->
                dataList.sortedWith(ItemSortComparator(18))
            viewModel.sortBy == SortField.PLAY_COUNT && viewModel.orderBy == SortOrder.ASC ->
                dataList.sortedWith(ItemSortComparator(13))
            viewModel.sortBy == SortField.PLAY_COUNT && viewModel.orderBy == SortOrder.DESC ->
                dataList.sortedWith(ItemSortComparator(19))
            viewModel.sortBy == SortField.PLAYED_DATE && viewModel.orderBy == SortOrder.ASC ->
                dataList.sortedWith(ItemSortComparator(14))
            viewModel.sortBy == SortField.PLAYED_DATE && viewModel.orderBy == SortOrder.DESC ->
                dataList.sortedWith(ItemSortComparator(20))
            viewModel.sortBy == SortField.TRACK_NUMBER && viewModel.orderBy == SortOrder.ASC ->
                dataList.sortedWith(ItemSortComparator(15))
            viewModel.sortBy == SortField.TRACK_NUMBER && viewModel.orderBy == SortOrder.DESC ->
                dataList.sortedWith(ItemSortComparator(21))
            else -> dataList
        }

        val displayData = arrayListOf<DisplayModel>()
        // The header depends on isSearchActive, not on the query, so a query that is still set
        // while search is inactive filters the tracks under a visible header.
        if (!viewModel.isSearchActive) {
            viewModel.dataListModel?.apply {
                // Smart playlists get a fixed title from resources in place of their own; any
                // other model keeps whatever customTitle it already had.
                if (model is MediaPlaylist && model.isSmartPlaylist) {
                    customTitle = viewModel.context.getString(R.string.title_tracks_list)
                }
                displayData.add(this)
            }
        }
        // When a header is present it is always at index 0, and the sorted tracks follow it.
        displayData.addAll(sortedList)
        return displayData
    }
}
