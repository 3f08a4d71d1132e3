/*
 * Saves the current reward state off the main thread.
 */
package app.factory.reward

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RewardManager.showRewardAds() {
    withContext(Dispatchers.Default) {
        saveReward(reward)
    }
}
