/*
 * Maps each main item to its row layout, using the item's id, a string resource, as its view type.
 */
package app.view.main.tabs

import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.chad.library.adapter.base.util.MultiTypeDelegate

class MainItemAdapter : MultiTypeDelegate<MainItem>() {

  init {
    registerItemType(R.string.title_play_queue, R.layout.list_item_queue)
    registerItemType(R.string.title_player, R.layout.list_item_player)
    registerItemType(R.string.title_library, R.layout.list_item_library)
  }

  /**
   * Ids not registered above have no layout, and a null item throws here.
   */
  override fun getItemType(data: MainItem?): Int = (data as MainItem).id
}
