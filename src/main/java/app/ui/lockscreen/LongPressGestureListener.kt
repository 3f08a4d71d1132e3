/*
 * Turns gestures on the lock-screen player into activity actions. Double taps go to
 * handleDoubleTap. A long press records the touch point, playback position and volume on the
 * activity, then adds a looping 170 dp glow animation at the finger. After that it notifies the
 * activity, schedules handleLongPress and hides the system UI.
 */
package app.ui.lockscreen

import core.utils.dpToPx
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.cast.player.PlaybackController
import app.factory.core.MediaRepository
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.code.app.view.lockscreen.LockScreenPlayerActivity
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber

class LongPressGestureListener(private val activity: LockScreenPlayerActivity) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Consumes every down event, so the rest of the gesture keeps reaching the detector.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        LockScreenPlayerActivity.handleDoubleTap(activity, e)
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        activity.isLongPressing = true
        activity.touchX = e.x
        activity.touchY = e.y
        // Position and volume are saved before anything else changes. The player is cast to
        // PlaybackController, and the cast throws if the player is of another type.
        activity.savedPosition = (MediaRepository.instance.getPlayer() as PlaybackController).getCurrentPosition()
        activity.savedVolume = (MediaRepository.instance.getPlayer() as PlaybackController).getVolume()
        val constraintLayout = activity.findViewById<ConstraintLayout>(ViewIds.container)
        val transitionsContainer: ConstraintLayout = constraintLayout
        activity.glowView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_demand_anim, transitionsContainer, false) as LottieAnimationView
        transitionsContainer.addView(activity.glowView)
        activity.glowView!!.setAnimation(R.raw.glow_indicator)
        activity.glowView!!.repeatCount = LottieDrawable.INFINITE
        activity.glowView!!.translationX = e.x - activity.glowView!!.width / 2
        activity.glowView!!.translationY = e.y - activity.glowView!!.height / 2
        val layoutParams = activity.glowView!!.layoutParams
        layoutParams.width = dpToPx(170)
        layoutParams.height = dpToPx(170)
        activity.glowView!!.layoutParams = layoutParams
        activity.glowView!!.playAnimation()
        transitionsContainer.requestLayout()
        activity.onLongPressStarted(e)
        // handleLongPress runs about 10 ms later from the container's message queue, not inside
        // this callback.
        transitionsContainer.postDelayed({ LockScreenPlayerActivity.handleLongPress(activity, e) }, 10)
        val decor = activity.window.decorView
        activity.hideSystemUi(decor)
        Timber.debug("Long press")
    }
}
