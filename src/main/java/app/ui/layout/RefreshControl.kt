/*
 * Toggles pull-to-refresh and sets or clears its SwipeRefreshLayout listener.
 */
package app.ui.layout

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

interface RefreshControl {
    fun setAllowRefresh(allow: Boolean)
    fun setRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener?)
}
