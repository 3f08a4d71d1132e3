package app.factory.reward

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads the saved reward profile ahead of use (MainApplication starts it off the main thread), so
 * the first screen that reads it finds it cached. The continuation is the caller's completion, which
 * the launch supplies itself.
 */
class LoadRewardCoroutine(
    private val rewardManager: RewardManager,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        rewardManager.getReward()
    }
}
