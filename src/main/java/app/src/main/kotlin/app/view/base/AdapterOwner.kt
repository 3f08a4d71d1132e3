package app.view.base

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh listener of a list screen: a refresh reloads the list view model.
 */
class AdapterOwner(private val viewModel: BaseListViewModel<*>?) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        viewModel?.reload()
    }
}
