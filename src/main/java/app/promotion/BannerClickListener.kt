/*
 * Opens the promotion's banner link that matches a tapped banner page, through
 * PromotionManager.openLink.
 */
package app.promotion

import android.content.Context
import android.view.View
import app.media.type.MediaItem
import com.code.domain.app.model.Promotion

class BannerClickListener(
    private val manager: PromotionManager,
    private val promotion: Promotion,
    private val context: Context
) {
    
    fun onBannerClick(position: Int, item: MediaItem, v: View) {
        val links = promotion.bannerLinks
        
        // Nothing opens for a null list, a negative position, or a position past the end. For
        // example, position 3 with three links opens nothing.
        if (links !== null && links.size > position && position >= 0) {
            val link = links[position]
            manager.openLink(context, link)
        }
    }

    // The argument order the banner pages call with.
    fun onBannerClick(v: View, item: MediaItem, position: Int) = onBannerClick(position, item, v)
    
}
