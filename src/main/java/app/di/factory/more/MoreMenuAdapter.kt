/*
 * Tells the quick adapter which layout to inflate for each row, using the MoreItemType ordinal as
 * the view type id for both registration and lookup.
 */
package app.di.factory.more

import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.flowiemusic.tiles.mp3.player.magictiles.R

class MoreMenuAdapter : MultiTypeDelegate<MoreItem>() {

    init {
        registerItemType(MoreItemType.ITEM.ordinal, R.layout.list_item_more)
        registerItemType(MoreItemType.APPS.ordinal, R.layout.list_item_more_app)
        registerItemType(MoreItemType.DIVIDER.ordinal, R.layout.list_item_divider)
    }

    override fun getItemType(data: MoreItem?): Int {
        return (data as MoreItem?)!!.type.ordinal
    }
}
