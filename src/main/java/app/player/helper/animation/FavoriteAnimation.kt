package app.player.helper.animation

import android.animation.Animator
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.flowiemusic.tiles.mp3.player.magictiles.R
import core.utils.dpToPx

object FavoriteAnimation {
    /**
     * Displays the favourite animation.
     * @param viewContainer Container into which the animation is added
     * @param point Animation center point, if null then placed in the center
     * @param reverse Reverse playback
     * @param large Shrinks the view to a third of its default size plus 12dp
     * @param callback Event callback
     */
    fun showFavoriteAnimation(
        viewContainer: ViewGroup,
        point: Point?,
        reverse: Boolean = false,
        large: Boolean = false,
        callback: ((AnimationEvent<Animator>) -> Unit)? = null
    ) {
        // Only one favourite animation runs per container. A call made while one is still present
        // does nothing, and its callback never fires.
        if (viewContainer.findViewById<View>(R.id.lottieFavoriteView) != null) {
            return
        }

        val demandAnim = LayoutInflater.from(viewContainer.context)
            .inflate(R.layout.layout_demand_anim, viewContainer, false) as LottieAnimationView
        val listener = FavoriteAnimatorListener(callback, demandAnim, viewContainer)
        demandAnim.addAnimatorListener(listener)
        viewContainer.addView(demandAnim)
        var animSize = viewContainer.context.resources.getDimensionPixelSize(R.dimen.favorite_anim_view_size)
        if (large) {
            // Example: a 300px default size becomes 100px plus 12dp converted to pixels.
            animSize = (animSize / 3) + dpToPx(12)
            val layoutParams = demandAnim.layoutParams
            layoutParams.width = animSize
            layoutParams.height = animSize
            demandAnim.layoutParams = layoutParams
        }
        if (point != null) {
            // Subtracting half the size places the view's centre on the point.
            demandAnim.translationX = point.x.toFloat() - animSize / 2f
            demandAnim.translationY = point.y.toFloat() - animSize / 2f
        } else {
            // Without a point, the view is centred using the container's current width and height.
            demandAnim.translationX = (viewContainer.width - animSize) / 2f
            demandAnim.translationY = (viewContainer.height - animSize) / 2f
        }
        if (reverse) {
            // A negative speed plays the animation backwards, 2.5 times as fast as normal.
            demandAnim.speed = -2.5f
        } else {
            demandAnim.speed = 1.2f
        }
        demandAnim.playAnimation()
    }
}
