/*
 * Receives the icon that PromotionManager.showPromotionImage loads and goes on to
 * showPromotionDialog either way. A loaded icon becomes the dialog icon, a failed load shows the
 * dialog without one, and the fallback icon passes through unchanged.
 */
package app.promotion

import android.app.Activity
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition
import com.code.domain.app.model.Promotion
import com.bumptech.glide.request.target.SimpleTarget

class PromotionIconTarget(
    private val manager: PromotionManager,
    private val activity: Activity,
    private val promotion: Promotion,
    private val fallbackIcon: Drawable?
) : SimpleTarget<Drawable>() {
    
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        manager.showPromotionDialog(activity, promotion, fallbackIcon, resource)
    }
    
    override fun onLoadFailed(errorDrawable: Drawable?) {
        manager.showPromotionDialog(activity, promotion, fallbackIcon, null)
    }
    
}
