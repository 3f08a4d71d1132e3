/*
 * Gesture handling for a player page. A touch down hides the progress overlay, and a double tap
 * toggles the song's favorite status behind a heart animation. A long press starts a drag: it
 * saves the start point, playback position and volume, then adds a looping glow at the finger. A
 * double tap needs the view's event listener to be a PlayerPagerFragment; a null listener, adapter
 * or item only consumes the tap.
 */
package app.player.pager

import core.utils.dpToPx
import android.graphics.Point
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.cast.player.PlaybackController
import app.factory.core.MediaRepository
import app.factory.core.addFavorites
import app.factory.core.removeFavorites
import app.player.helper.animation.AnimationCancel
import app.player.helper.animation.AnimationEnd
import app.player.helper.animation.FavoriteAnimation
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.code.app.view.main.player.PlayerView
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber

class PlayerViewGestureListener(private val playerView: PlayerView) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        playerView.hideProgressFromStatic(true)
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        val listener = playerView.eventListener
        if (listener != null) {
            val mediaData = playerView.mediaData
            val position = playerView.position
            val fragment = listener as PlayerPagerFragment
            val pagerAdapter = fragment.pagerAdapter
            if (pagerAdapter != null) {
                // The favorite state comes from the adapter's item at this page's position, not
                // from the view's own mediaData.
                val mediaData2 = pagerAdapter.getItem(position) as MediaData?
                if (mediaData2 != null) {
                    val isFavorite = mediaData2.isFavorite
                    val findPlayerView = fragment.findCachedViewById(ViewIds.animationContainer) as ConstraintLayout
                    // The tap point is in this view's coordinates, truncated to whole pixels.
                    FavoriteAnimation.showFavoriteAnimation(findPlayerView, Point(e.x.toInt(), e.y.toInt()), isFavorite) { playerEventMarker ->
                        if (playerEventMarker is AnimationEnd || playerEventMarker is AnimationCancel) {
                            // The counter counts double-tap toggles and stops at 3: it goes 0, 1,
                            // 2, 3 and then stays at 3.
                            val sharedPreference = fragment.preferences.getInt("prompt_double_tap_added_favorite_count", 0)
                            if (sharedPreference < 3) {
                                fragment.preferences.edit().putInt("prompt_double_tap_added_favorite_count", sharedPreference + 1).apply()
                            }
                            if (!isFavorite) {
                                // The flag uses the count read before the increment, so counts 0
                                // and 1 pass true and counts 2 and 3 pass false.
                                val bool = sharedPreference < 2
                                val source = fragment.viewModel
                                val mediaList = arrayListOf(mediaData2)
                                val b = bool
                                fragment.mediaManager.addFavorites(source, mediaList, b)
                            } else {
                                val bool = sharedPreference < 2
                                val source = fragment.viewModel
                                val mediaList = arrayListOf(mediaData2)
                                val b = bool
                                fragment.mediaManager.removeFavorites(source, mediaList, b)
                            }
                            // isFavorite is read again after the add or remove call, so the view
                            // shows whatever state that call left on the item.
                            playerView.setFavorite(mediaData2.isFavorite)
                        }
                    }
                }
            }
        }
        return true
    }

    override fun onLongPress(ev: MotionEvent) {
        // The view is marked as intercepting, and the start point, seek position and volume are
        // stored on it for the drag that follows.
        playerView.intercepting = true
        playerView.touchStartX = ev.x
        playerView.touchStartY = ev.y
        playerView.seekStart = (MediaRepository.Companion.player() as PlaybackController).getCurrentPosition()
        playerView.startVolumeRatio = (MediaRepository.Companion.player() as PlaybackController).getVolume()
        // Asks the parent views not to intercept the touch events that follow.
        playerView.parent?.requestDisallowInterceptTouchEvent(true)

        val view = LayoutInflater.from(playerView.context).inflate(R.layout.layout_demand_anim, playerView, false) as LottieAnimationView
        playerView.dragView = view
        playerView.addView(view)
        view.setAnimation(R.raw.glow_indicator)
        view.repeatCount = LottieDrawable.INFINITE
        // The new view has not been laid out, so its width and height are 0 here and these lines
        // put its corner at the touch point.
        view.translationX = ev.x - (view.width / 2)
        view.translationY = ev.y - (view.height / 2)
        val modifyLayoutParams = view.layoutParams
        // The glow is sized to 170 dp, converted to pixels for the layout params.
        modifyLayoutParams.width = dpToPx(170)
        modifyLayoutParams.height = dpToPx(170)
        view.layoutParams = modifyLayoutParams
        view.playAnimation()
        playerView.requestLayout()

        playerView.moveDragView(ev)
        // The same press event is passed to dispatchTouch 10 ms later, after the layout request.
        playerView.postDelayed({
            playerView.dispatchTouch(ev)
        }, 10)
        Timber.debug("Long press")
    }
}
