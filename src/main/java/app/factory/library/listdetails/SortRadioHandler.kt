/*
 * Applies one radio choice from the sort dialog. A button from the group named groupSort sets the
 * sort field, and a button from any other group sets the order. Afterwards the sort prefs are
 * saved, fast scroll is recomputed, the list is reloaded and the fast scroller is refreshed.
 */
package app.factory.library.listdetails

import android.widget.RadioButton
import app.library.ui.SortField
import app.library.ui.SortOrder2
import com.flowiemusic.tiles.mp3.player.magictiles.R

class SortRadioHandler(
        private val fragment: ListDetailsFragment,
        private val groupSort: String
) : Function2<RadioButton, String, Unit> {

    override fun invoke(radioButton: RadioButton, name: String) {
        if (name == groupSort) {
            // Button ids are compared with string resource ids, so the buttons must carry those
            // ids. An unmatched id falls back to CREATED_DATE.
            fragment.listDetailsViewModel.sortBy = when (radioButton.id) {
                R.string.title_sort_file_size -> SortField.SIZE
                R.string.title_sort_duration -> SortField.DURATION
                R.string.title_sort_by_track_number -> SortField.TRACK_NUMBER
                R.string.title_sort_by_file_name -> SortField.FILE_NAME
                R.string.title_sort_by_play_date -> SortField.PLAYED_DATE
                R.string.title_sort_by_play_count -> SortField.PLAY_COUNT
                R.string.title_sort_by_name -> SortField.NAME
                R.string.title_sort_custom_orders -> SortField.CUSTOM_ORDER
                else -> SortField.CREATED_DATE
            }
        } else {
            // Only title_order_desc gives DESC. Every other id, including unknown ones, gives ASC.
            fragment.listDetailsViewModel.orderBy = when (radioButton.id) {
                R.string.title_order_desc -> SortOrder2.DESC
                else -> SortOrder2.ASC
            }
        }

        // Save the sort state
        fragment.listDetailsViewModel.updateSortPrefs()

        // Fast scroll is only for name sorting.
        fragment.fastScrollEnabled = fragment.listDetailsViewModel.sortBy == SortField.NAME

        // Update the data set
        fragment.listDetailsViewModel.reload()

        // Runs after fastScrollEnabled has been set from the current field. For example, changing
        // only the order while sortBy is NAME keeps fast scroll on.
        fragment.updateFastScroller()
    }
}
