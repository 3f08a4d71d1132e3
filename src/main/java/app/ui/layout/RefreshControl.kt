package app.ui.layout

import d3.f0.a.n

/**
 * For views that toggle refresh and accept a nullable listener.
 */
interface RefreshControl {
    fun setAllowRefresh(allow: Boolean)
    fun setRefreshListener(listener: n?)
}
