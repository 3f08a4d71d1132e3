/*
 * Picks a row layout for each list item, using each layout resource id as its own item type so
 * type and layout never need a separate mapping.
 */
package app.factory.library.cloud

import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.code.domain.app.model.CloudDrive
import com.code.domain.app.model.DisplayModel
import com.flowiemusic.tiles.mp3.player.magictiles.R

class MultiLayoutAdapter : MultiTypeDelegate<DisplayModel>() {
    init {
        registerItemType(R.layout.list_item_row_list, R.layout.list_item_row_list)
        registerItemType(R.layout.list_item_cloud_drive, R.layout.list_item_cloud_drive)
    }

    override fun getItemType(item: DisplayModel): Int {
        // Only CloudDrive items get the cloud drive row; every other DisplayModel falls back to
        // the plain list row.
        return if (item is CloudDrive) R.layout.list_item_cloud_drive else R.layout.list_item_row_list
    }
}
