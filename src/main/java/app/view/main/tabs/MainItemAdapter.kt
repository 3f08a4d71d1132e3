package app.view.main.tabs

import com.flowiemusic.tiles.mp3.player.magictiles.R
import e3.k.a.c.a.o.a

class MainItemAdapter : a() {

  init {
    b(R.string.title_play_queue, R.layout.list_item_queue)
    b(R.string.title_player, R.layout.list_item_player)
    b(R.string.title_library, R.layout.list_item_library)
  }

  /**
   * Non-MainItem data throws ClassCastException; null throws NullPointerException.
   */
  override fun a(data: Any?): Int = (data as MainItem).id
}
