/*
 * Chooses each player page's layout. An item whose id is Int.MIN_VALUE is the placeholder and maps
 * to type 0, the empty-page layout. Every other item maps to the current layoutResId. Each layout
 * id from MediaThemeUtils is registered under its own id, so layoutResId should be one of those
 * ids.
 */
package app.player.pager

import app.factory.core.MediaThemeUtils
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R

class PlayerMultiTypeAdapter : MultiTypeDelegate<MediaData>() {


    var layoutResId: Int = R.layout.layout_player_view_1

    init {
        registerItemType(0, R.layout.layout_player_view_empty)
        MediaThemeUtils.getPlayerLayoutIds().forEach { layoutId ->
            registerItemType(layoutId, layoutId)
        }
    }
    /**
     * A null item fails this cast.
     */
    override fun getItemType(item: MediaData?): Int =
        if ((item as MediaData).id == Int.MIN_VALUE) 0 else layoutResId

    /** The chosen skin's layout, as PlayerPagerFragment.loadPlayerSkin sets it. */
    var value: Int
        get() = layoutResId
        set(value) {
            // Only later type lookups see the new layout.
            layoutResId = value
        }
}

/** The page-layout chooser the player pager and its adapter keep. */
typealias PlayerPagerViewCache = PlayerMultiTypeAdapter
