/*
 * Calls showProfileFragment on the fragment's rewardAdManager, but only while its activity is
 * attached and alive; otherwise it does nothing.
 */
package app.di.factory.more

import app.util.isActivityAlive


class ShowRewardAdTask(private val fragment: MoreTabFragment) : () -> Unit {
    override fun invoke() = fragment.activity?.let { activity ->
        if (isActivityAlive(activity)) {
            val rewardManager = fragment.rewardAdManager.get()
            rewardManager.showProfileFragment(activity)
        }
    } ?: Unit
}
