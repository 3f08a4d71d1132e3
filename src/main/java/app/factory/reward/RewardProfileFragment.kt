/*
 * Shows the reward profile screen: once the view exists, the toolbar, the buy-item list from
 * RewardProfileViewModel and the redeem button are wired, and the current Reward from
 * RewardManager is bound into the layout. It rebinds whenever rewardReady fires and swaps the
 * background artwork when the current media changes. Tapping an item opens a confirmation dialog
 * bound to the profile and the item, and confirming launches the redeem coroutine on the
 * activity's scope. The info menu item and the redeem button both lead to requestReward.
 */
package app.factory.reward

import app.util.showAlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.code.app.view.main.reward.RewardProfileViewModel
import com.code.app.view.main.reward.model.BuyItem
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.material.button.MaterialButton
import app.databinding.RewardBaseBinding
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.promotion.applyDialogBackground
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.view.base.BindingFragment
import app.view.base.configureToolbarDefaults
import app.utils.rating.ui.AlertDialogBuilder
import dagger.Lazy
import kotlinx.coroutines.launch
import unnamed.UnitLambda
import javax.inject.Inject

class RewardProfileFragment : BindingFragment() {
    /**
     * Lazy, so RewardManager is first created on use; every get returns the same instance.
     */
    @Inject
    lateinit var rewardAdManager: Lazy<RewardManager>

    /**
     * Built on first access from this fragment's store and the inherited factory, so the factory
     * must already be injected.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, getViewModel())[RewardProfileViewModel::class.java]
    }

    // The view-model factory BaseFragment holds.
    private fun getViewModel() = viewModelFactory

    override fun getLayoutId(): Int {
        return R.layout.fragment_reward_profile
    }

    override fun setupViews() {
        viewModel.reload()
    }

    fun bindRewardState() {
        // Pushes the cached profile into the binding and flushes it at once, so the screen shows
        // current values without waiting a frame.
        binding.setVariable(6, rewardAdManager.get().getReward())
        binding.executePendingBindings()
    }

    // The reward state changed (a redeem finished): bind it again.
    fun onAdStateChanged() = bindRewardState()

    /**
     * Does nothing when the view is gone or lacks ivBackground.
     */
    fun updateBackground(data: MediaData) {
        val imageView = view?.findViewById<AppCompatImageView>(ViewIds.ivBackground)
        imageView?.let {
            MediaThemeUtils.loadArtworkSafely(it, data)
        }
    }

    override fun initData() {
        // Both observers have the fragment as owner, so they stop when it is destroyed.
        rewardAdManager.get().rewardReady.observe(this) {
            bindRewardState()
        }

        val mediaRepository = MediaRepository
        mediaRepository.currentMedia.observe(this) { data ->
            if (data != null) {
                updateBackground(data)
            }
        }
    }

    override fun readArguments(bundle: Bundle?) {
    }

    /**
     * Only action_info does anything: its dialog callback requests a reward with a null callback,
     * so the loading dialog's button would finish the activity. Every item is reported as
     * consumed.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_info) {
            val activity = activity
            if (activity != null) {
                rewardAdManager.get().showInfo(
                    activity
                ) {
                    rewardAdManager.get().requestReward(
                        activity,
                        null
                    )
                }
            }
        }
        return true
    }

    override fun restoreState(bundle: Bundle?) {
        // requireView throws before the view exists, and the !! turns a missing toolbar into a
        // crash.
        val toolbar = requireView().findViewById<Toolbar>(ViewIds.toolbar)!!
        configureToolbarDefaults(toolbar, R.menu.menu_reward_profile)
        toolbar.setOnMenuItemClickListener { item ->
            onMenuItemClick(item)
        }
        val listView = requireView().findViewById<RecyclerView>(ViewIds.listView)!!
        // Pull-to-refresh and load-more are turned off below, and row taps go to onItemViewClick.
        val adapter = RewardItemAdapter(
            listView,
            R.layout.list_item_redeem,
            viewModel,
            this@RewardProfileFragment
        )
        adapter.setRefreshEnabled(false)
        adapter.setLoadMoreEnabled(false)
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener(::onItemViewClick)
        requireView().findViewById<MaterialButton>(ViewIds.btnRedeem)!!
            .setOnClickListener {
                // Passing UnitLambda.REWARD_CALLBACK means the loading dialog's button runs it
                // rather than finishing the activity, unlike the menu path.
                rewardAdManager.get().requestReward(
                    requireActivity(), UnitLambda.REWARD_CALLBACK
                )
            }
        // Binds once here so the profile shows before any rewardReady event.
        bindRewardState()
    }

    fun onItemViewClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        // Rows that are not a BuyItem, or a tap while detached, are ignored.
        val item = adapter.getItem(position) as? BuyItem
        val activity = activity
        if (item != null && activity != null) {
            // Inflated without a parent and handed to the dialog as its custom view; its variables
            // are set and flushed after the dialog is shown.
            val root = DataBindingUtil.inflate<RewardBaseBinding>(
                LayoutInflater.from(
                    activity
                ),
                R.layout.fragment_redeem_confirmation, null, false
            )
            val dialog = activity.showAlertDialog(configure = { builder: AlertDialogBuilder ->
                builder.customView = root.root
                builder.negativeButton(R.string.btn_cancel)
                builder.positiveButton(R.string.title_redeem) {
                    startRedeem(item)
                }
            })
            MediaThemeUtils.applyDialogBackground(dialog)
            root.setVariable(9, rewardAdManager.get().getReward())
            root.setVariable(6, item)
            root.executePendingBindings()
        }
    }

    /**
     * Returns when detached. The coroutine runs on the activity's scope, not the fragment's, so it
     * can outlive this screen; RefreshProfileAction receives this fragment.
     */
    fun startRedeem(item: BuyItem) {
        val activity = activity ?: return
        val rewardManager = rewardAdManager.get()
        val refreshProfileAction = RefreshProfileAction(this)
        activity.lifecycleScope.launch {
            redeemAdsCoroutine(rewardManager, item, activity, refreshProfileAction)
        }
    }
}
