package app.player.pager

import app.factory.core.MediaThemeUtils
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R

class PlayerMultiTypeAdapter : e3.k.a.c.a.o.a() {


    var layoutResId: Int = R.layout.layout_player_view_1

    init {
        b(0, R.layout.layout_player_view_empty)
        MediaThemeUtils.getPlayerLayoutIds().forEach { layoutId ->
            b(layoutId, layoutId)
        }
    }
    /**
     * The item must be a non-null MediaData, or the cast throws.
     */
    override fun a(item: Any?): Int =
        if ((item as MediaData).id == Int.MIN_VALUE) 0 else layoutResId
}
