/*
 * A SwipeRefreshLayout that applies the app's spinner colors after inflation and carries out the
 * RefreshControl calls by toggling enabled state and setting the refresh listener on the base
 * class.
 */
package com.code.app.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.layout.RefreshControl
import com.flowiemusic.tiles.mp3.player.magictiles.R

class RefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs),
    RefreshControl {

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The spinner arrow cycles through these four colors in this order.
        setColorSchemeResources(
            R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimary, R.color.colorPrimary
        )
        setProgressBackgroundColorSchemeResource(R.color.colorRefreshBackground)
    }

    override fun setAllowRefresh(allow: Boolean) {
        // While disabled, the pull-to-refresh gesture does not start.
        isEnabled = allow
    }

    override fun setRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener?) {
        setOnRefreshListener(listener)
    }
}
