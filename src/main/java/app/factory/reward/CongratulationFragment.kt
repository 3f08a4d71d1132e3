/*
 * Shows a congratulation screen with two buttons. Exit goes back. Redeem goes back and then asks
 * the reward manager to open the profile for the host activity. Redeem is hidden or shown after a
 * background check of the loaded buy items against the owned gems.
 */
package app.factory.reward

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.material.button.MaterialButton
import app.view.base.BaseFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CongratulationFragment : BaseFragment() {
    @Inject
    lateinit var rewardAdManager: RewardManager
    override fun getLayoutId(): Int {
        return R.layout.fragment_reward_congratulation
    }

    override fun readArguments(bundle: Bundle?) {

    }

    override fun initData() {

    }

    override fun restoreState(bundle: Bundle?) {
        // Because of the ?. on view, no listener is attached while the fragment's view is null.
        view?.findViewById<MaterialButton>(ViewIds.btnExit)
            ?.setOnClickListener {
                onBackPressed()
            }
        view?.findViewById<MaterialButton>(ViewIds.btnRedeem)
            ?.setOnClickListener {
                // Nothing happens if the fragment has no activity. Otherwise it goes back first
                // and then shows the profile.
                activity?.let { onBackPressed(); rewardAdManager.showProfileFragment(it) }
            }

    }


    override fun setupViews() {
        // The job is cancelled with the fragment's lifecycle. Only the loading and comparison run
        // on IO.
        lifecycleScope.launch {
            // Redeem is shown only when some item costs no more than the gems owned
            val checking = withContext(Dispatchers.IO) {
                val items = rewardAdManager.loadBuyItems()
                // Less-than-or-equal, so an item priced exactly at the owned gems shows Redeem;
                // an empty list hides it.
                items.isNotEmpty() && items.any { it.value <= rewardAdManager.reward.gems }
            }
            view?.findViewById<MaterialButton>(ViewIds.btnRedeem)?.isVisible =
                checking
        }
    }


}
