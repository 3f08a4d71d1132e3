package app.factory.reward

import com.code.app.view.main.reward.RewardProfileViewModel
import com.code.app.view.main.reward.model.BuyItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Reads the redeemable items for the reward profile (run on the IO dispatcher by the view model).
 */
class LoadItemListCoroutine(
    private val viewModel: RewardProfileViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> List<BuyItem> {
    override suspend fun invoke(scope: CoroutineScope): List<BuyItem> {
        return viewModel.rewardAdManager.get().loadBuyItems()
    }
}
