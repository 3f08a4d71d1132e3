package app.player.pager

import android.view.MotionEvent
import app.view.base.ListViewHolder
import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaData

/**
 * A page of the player pager (PlayerView, PlayerViewEmpty): the adapter binds media to it, the
 * fragment hands it the view model and listens to it.
 */
interface PlayerHost : PlayerEventMarker {
    val position: Int
    var eventListener: PlayerPagerMarker?

    fun playMedia(mediaData: MediaData, viewHolder: ListViewHolder, clear: Boolean)

    fun bindViewModel(vm: MainViewModel)
}

/** A page as the pager fragment sees it. */
typealias PlayerPageView = PlayerHost

/** A full player page (not the empty-queue page), kept by the fragment while attached. */
typealias PlayerPage = com.code.app.view.main.player.PlayerView

/** Sets (or clears, with null) the page's listener. */
fun PlayerHost.setEventListener(listener: PlayerPagerMarker?) {
    eventListener = listener
}

/**
 * What a player page asks of its pager fragment.
 */
interface PlayerViewListener : PlayerPagerMarker {
    fun showMediaOptions(playerView: PlayerPageView, mediaData: MediaData, position: Int, motionEvent: MotionEvent?)
}
