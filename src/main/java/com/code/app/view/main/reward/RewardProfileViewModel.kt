/*
 * A list view model for BuyItem entries. reload runs LoadItemListCoroutine on the IO dispatcher
 * with this view model as input and posts its result to reset. fetch does nothing, so only reload
 * loads.
 */
package com.code.app.view.main.reward

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import app.factory.reward.LoadItemListCoroutine
import app.factory.reward.RewardManager
import app.view.base.BaseListViewModel
import com.code.app.view.main.reward.model.BuyItem
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class RewardProfileViewModel @Inject constructor() : BaseListViewModel<List<BuyItem>>() {

    /**
     * Lazy defers creating the RewardManager until get() is first called.
     */
    @Inject
    lateinit var rewardAdManager: Lazy<RewardManager>

    override fun fetch() {}

    override fun reload() {
        loadItemList()
    }

    /**
     * The job runs in viewModelScope, so it is cancelled when the view model is cleared. postValue
     * hands the list to the main thread from the coroutine.
     */
    private fun loadItemList() = viewModelScope.launch {
        withContext(Dispatchers.IO, LoadItemListCoroutine(this@RewardProfileViewModel, null)).apply {
            reset.postValue(this)
        }
    }
}
