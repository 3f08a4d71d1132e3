package app.ui.ads

import app.ads.AdSourceState
import app.billing.BillingManager
import app.factory.reward.RewardManager
import e3.f.a.a.a.h

class RemoveAdsEntitlement @i3.a.a constructor(
    private val iabManager: f3.a<BillingManager>,
    private val rewardAdManager: f3.a<RewardManager>
) : AdSourceState() {
    /**
     * False once the product id is in consumedProducts or reports PurchasedSuccessfully; a null
     * processor or null link counts as not purchased.
     */
    override val isAvailable: Boolean
        get() {
            val billingManager = iabManager.get()
            val productId = "com.flowiemusic.tiles.mp3.player.magictiles.remove_ads"
            var purchaseState: h? = null
            val processor = billingManager.billingProcessor
            if (processor != null) {
                purchaseState = processor.j(productId, processor.e)?.g?.e?.g
            }
            val purchased = purchaseState == h.PurchasedSuccessfully
            return !(billingManager.consumedProducts.contains(productId) || purchased)
        }
}
