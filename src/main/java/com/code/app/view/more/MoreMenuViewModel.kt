package com.code.app.view.more

import app.di.factory.more.MoreItem
import app.view.base.BaseListViewModel

/**
 * The More tab's rows. MoreTabFragment publishes the rows MoreItemsBuilder made; they come in one
 * piece, so there is never a further page.
 */
class MoreMenuViewModel : BaseListViewModel<List<MoreItem>>() {

    override fun fetch() {
        loadMoreEnd.value = true
    }

    /** Publishes the current rows again. */
    override fun reload() {
        reset.value = reset.value
    }
}
