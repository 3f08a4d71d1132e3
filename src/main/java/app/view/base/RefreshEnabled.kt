package app.view.base

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Whether the adapter's refresh control allows pull-to-refresh; setting it is [BaseAdapter.setRefreshEnabled].
 */
var BaseAdapter<*, *>.isRefreshEnabled: Boolean
    get() = (refreshController as? SwipeRefreshLayout)?.isEnabled ?: false
    set(value) = setRefreshEnabled(value)
