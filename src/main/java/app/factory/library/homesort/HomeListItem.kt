/*
 * Display model for one sortable home-list entry, where only id and title carry data.
 */
package app.factory.library.homesort

import com.code.domain.app.model.DisplayModel
import com.flowiemusic.tiles.mp3.player.magictiles.R

data class HomeListItem(val id: Int, override val title: String) : DisplayModel() {

    override val subtitle: String? get() = null

    override val detail: String? get() = null

    override val description: String? get() = null

    override val thumbnail: Any?
        get() = R.drawable.ic_default_thumb

    /**
     * Uses data-class equality, so content matches only when both id and title are equal.
     */
    override fun isSameContent(that: Any) = this == that

}
