/*
 * Builds the map from media type to view-holder factory that PromotionManager passes to the banner
 * pager adapter of the promotion dialog.
 */
package app.promotion

import app.banner.adapter.ImageHolderFactory
import app.banner.adapter.VideoHolderFactory
import app.media.adapter.ViewHolderFactory
import app.media.type.MediaItem
import app.media.type.MediaType2 as MediaType
import com.flowiemusic.tiles.mp3.player.magictiles.R

class BannerFactoryRegistry {
    
    val factories = HashMap<MediaType, ViewHolderFactory<MediaItem>>()
    
    init {
        // Image banners are inflated from the promotion banner layout.
        val imageFactory = ImageHolderFactory(R.layout.list_item_promotion_banner_image)
        val videoFactory = VideoHolderFactory()
        
        factories[MediaType.VIDEO] = videoFactory
        factories[MediaType.IMAGE] = imageFactory
    }
    
}
