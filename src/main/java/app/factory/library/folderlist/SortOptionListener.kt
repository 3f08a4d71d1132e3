/*
 * Applies a radio choice from the sort dialog to the folder view model, then reloads it. A button
 * from the group named groupSort sets the sort field; a button from any other group sets the
 * order, and reload runs after either.
 */
package app.factory.library.folderlist

import android.widget.RadioButton
import app.library.ui.SortField
import app.library.ui.SortOrder2
import com.flowiemusic.tiles.mp3.player.magictiles.R

class SortOptionListener(private val fragment: FolderListFragment, private val groupSort: String) : ((RadioButton, String) -> Unit) {
    override fun invoke(buttonWidget: RadioButton, groupName: String) {
        when (groupName) {
            groupSort -> {
                // The button id is matched against the name and file-size title resources; any
                // other id selects CREATED_DATE.
                fragment.folderViewModelOf().sortBy = when (buttonWidget.id) {
                    R.string.title_sort_by_name -> SortField.NAME
                    R.string.title_sort_file_size -> SortField.SIZE
                    else -> SortField.CREATED_DATE
                }
            }
            else -> {
                // Only the descending-order title resource gives DESC; every other id gives ASC.
                fragment.folderViewModelOf().orderBy = when (buttonWidget.id) {
                    R.string.title_order_desc -> SortOrder2.DESC
                    else -> SortOrder2.ASC
                }
            }
        }
        fragment.folderViewModelOf().reload()
    }
}
