package app.ui.layout

import com.flowiemusic.tiles.mp3.player.magictiles.R

/**
 * The returned ids must exist in brvah_quick_view_load_more.
 */
class BrvahLoadMoreView : e3.k.a.c.a.n.a() {
    override fun a() = R.layout.brvah_quick_view_load_more

    override fun b() = 0

    override fun c() = R.id.load_more_load_fail_view

    override fun d() = R.id.load_more_loading_view

}
