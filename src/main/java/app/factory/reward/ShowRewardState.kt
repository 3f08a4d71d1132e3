package app.factory.reward

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The AtomicBoolean is held by reference, so its updates are shared with other holders.
 */
internal class ShowRewardState(val manager: RewardManager, val showing: AtomicBoolean, val activity: FragmentActivity)
