/*
 * Gives Glide a do-nothing transition for every data source, whether the resource is the first or
 * a later one; ImageLoader uses it when cross-fade is off.
 */
package app.promotion

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

class NoTransitionFactory : TransitionFactory<Drawable> {
    override fun build(
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Transition<Drawable> {
        return NoTransition.get()
    }
}
