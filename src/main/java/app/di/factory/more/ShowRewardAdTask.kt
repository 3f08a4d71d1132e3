package app.di.factory.more

import d3.g0.t0

class ShowRewardAdTask(private val fragment: MoreTabFragment) : () -> Unit {
    /**
     * Does nothing when the fragment is detached or t0.S0 rejects the activity.
     */
    override fun invoke() = fragment.activity?.let { activity ->
        if (t0.S0(activity)) {
            val rewardManager = fragment.rewardAdManager.get()
            rewardManager.show(activity)
        }
    } ?: Unit
}
