package app.di.factory.more

import com.flowiemusic.tiles.mp3.player.magictiles.R

class MoreMenuAdapter : e3.k.a.c.a.o.a() {

    init {
        b(MoreItemType.ITEM.ordinal, R.layout.list_item_more)
        b(MoreItemType.APPS.ordinal, R.layout.list_item_more_app)
        b(MoreItemType.DIVIDER.ordinal, R.layout.list_item_divider)
    }

    /**
     * Every item must be a non-null MoreItem, or the cast or !! throws; its type ordinal selects
     * the registered layout.
     */
    override fun a(data: Any?): Int {
        return (data as MoreItem?)!!.type.ordinal
    }
}
