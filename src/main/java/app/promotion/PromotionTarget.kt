/*
 * First step of the promotion chain. The image this target receives becomes the fallback icon,
 * drawn as the dialog header background. A failed load goes on with none, so showPromotionImage
 * runs in both cases.
 */
package app.promotion

import android.app.Activity
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition
import com.code.domain.app.model.Promotion
import com.bumptech.glide.request.target.SimpleTarget

class PromotionTarget(
    private val manager: PromotionManager,
    private val activity: Activity,
    private val promotion: Promotion
) : SimpleTarget<Drawable>() {
    
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        manager.showPromotionImage(activity, promotion, resource)
    }
    
    override fun onLoadFailed(errorDrawable: Drawable?) {
        manager.showPromotionImage(activity, promotion, null)
    }
    
}
