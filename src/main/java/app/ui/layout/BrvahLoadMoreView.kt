/*
 * Supplies the layout and view ids for the list's load-more footer, and returns 0 for the load-end
 * view id.
 */
package app.ui.layout

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.flowiemusic.tiles.mp3.player.magictiles.R

class BrvahLoadMoreView : LoadMoreView() {
    override fun getLayoutId() = R.layout.brvah_quick_view_load_more

    override fun getLoadEndViewId() = 0

    override fun getLoadFailViewId() = R.id.load_more_load_fail_view

    override fun getLoadingViewId() = R.id.load_more_loading_view

}
