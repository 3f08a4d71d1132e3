/*
 * A media route action provider whose cast button shows a white remote indicator. Both creating
 * and fetching the button pass it to tintRemoteIndicator. That function reads the indicator
 * drawable from the media router button style, tints it, copies the button's drawable state,
 * optionally sets its bounds, and installs it on the button.
 */
package com.code.app.view.custom

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.app.MediaRouteButton
import com.flowiemusic.tiles.mp3.player.magictiles.R
import androidx.mediarouter.R as MediaRouterR

class ThemeableMediaRouteActionProvider(context: Context) : MediaRouteActionProvider(context) {

    override fun onCreateMediaRouteButton(): MediaRouteButton {
        return super.onCreateMediaRouteButton().also {
            tintRemoteIndicator(context, it, R.color.colorWhite, null)
        }
    }

    override fun getMediaRouteButton(): MediaRouteButton? {
        // The button may still be null here, in which case tinting returns null and nothing
        // changes.
        return super.getMediaRouteButton().also {
            tintRemoteIndicator(context, it, R.color.colorWhite, null)
        }
    }

    companion object {
        fun tintRemoteIndicator(
            context: Context, button: MediaRouteButton?, colorRes: Int, sizeRes: Int?
        ): Drawable? {
            if (button == null) return null

            // The theme wrapper makes the button style attribute resolve against the media router
            // theme.
            val styledContext = ContextThemeWrapper(context, R.style.Theme_MediaRouter)
            val a = styledContext.obtainStyledAttributes(
                null, MediaRouterR.styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0
            )
            // Reads the entry at index 2 of the MediaRouteButton styleable; if it is absent, the
            // button is left alone and null is returned.
            val drawable = a.getDrawable(2)
            a.recycle()

            drawable?.let {
                it.setTint(ContextCompat.getColor(context, colorRes))
                // Copying the state makes the indicator match the button's current drawable state.
                it.state = button.drawableState
                // The value is used directly as both the width and the height in pixels; it is not
                // looked up as a resource.
                sizeRes?.let { dimen ->
                    it.setBounds(0, 0, dimen, dimen)
                }
                button.setRemoteIndicatorDrawable(it)
            }

            return drawable
        }
    }
}
