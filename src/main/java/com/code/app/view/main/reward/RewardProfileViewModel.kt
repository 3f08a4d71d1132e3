package com.code.app.view.main.reward

import app.factory.reward.LoadItemListCoroutine
import app.factory.reward.RewardManager
import app.view.base.BaseListViewModel
import com.code.app.view.main.reward.model.BuyItem
import d3.b.k.g0
import app.notification.e7
import f3.a
import javax.inject.Inject
import l3.a.m0

class RewardProfileViewModel @Inject constructor() : BaseListViewModel<List<BuyItem>>() {

    @Inject
    lateinit var rewardAdManager: a<RewardManager>

    /**
     * fetch does nothing, so the item list loads only when reload is called.
     */
    override fun fetch() {}

    override fun reload() {
        loadItemList()
    }

    private fun loadItemList() = e7.j1(g0.q0(this)) {
        e7.l2(m0.b, LoadItemListCoroutine(this@RewardProfileViewModel, null)).apply {
            reset.j(this)
        }
    }
}
