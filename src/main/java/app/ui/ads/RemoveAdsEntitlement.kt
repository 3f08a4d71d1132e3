package app.ui.ads

import app.ads.AdSourceState
import app.billing.BillingManager
import app.factory.reward.RewardManager
import com.anjlab.android.iab.v3.PurchaseState
import javax.inject.Inject
import dagger.Lazy

class RemoveAdsEntitlement @Inject constructor(
    private val iabManager: Lazy<BillingManager>,
    private val rewardAdManager: Lazy<RewardManager>
) : AdSourceState() {
    // Read by AdProvider.loadAds: no placement but the rewarded loads while redeemed ad-free time
    // runs.
    val rewardAdManagerProvider: Lazy<RewardManager>
        get() = rewardAdManager

    /**
     * False once the product id is in purchasedProducts or reports PurchasedSuccessfully; a null
     * processor or null link counts as not purchased.
     */
    override fun isAvailable(): Boolean
        {
            val billingManager = iabManager.get()
            val productId = "com.flowiemusic.tiles.mp3.player.magictiles.remove_ads"
            var purchaseState: PurchaseState? = null
            val processor = billingManager.billingProcessor
            if (processor != null) {
                purchaseState = processor.getPurchaseTransactionDetails(productId)?.purchaseInfo?.purchaseData?.purchaseState
            }
            val purchased = purchaseState == PurchaseState.PurchasedSuccessfully
            return !(billingManager.purchasedProducts.contains(productId) || purchased)
        }
}
