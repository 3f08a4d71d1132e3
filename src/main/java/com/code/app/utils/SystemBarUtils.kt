package com.code.app.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import app.factory.core.MediaThemeUtils
import app.util.preferenceStore
import app.viewutils.setTransparentSystemBars
import com.flowiemusic.tiles.mp3.player.magictiles.R

/**
 * The main screen draws behind the status and navigation bars; each bar is either clear or tinted
 * with a shade of the theme colour, as its preference says.
 */
object SystemBarUtils {

    @JvmStatic
    fun setup(activity: Activity) {
        val window = activity.window
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        window.setTransparentSystemBars()
        update(activity, true)
    }

    /** Re-colours the bars; without [force] a bar keeps its colour when it would not change. */
    @JvmStatic
    fun update(activity: Activity, force: Boolean) {
        val preferences = activity.preferenceStore().preferences
        val themeColor = with(MediaThemeUtils) { activity.getThemeColor() }
        val shade = ColorUtils.setAlphaComponent(themeColor.startColor, 0x80)
        val statusColor = if (preferences.getBoolean(activity.getString(R.string.pref_key_show_status_bar_color_shade), true)) shade else Color.TRANSPARENT
        val navigationColor = if (preferences.getBoolean(activity.getString(R.string.pref_key_show_navigation_bar_color_shade), true)) shade else Color.TRANSPARENT
        val window = activity.window
        if (force || window.statusBarColor != statusColor) window.statusBarColor = statusColor
        if (force || window.navigationBarColor != navigationColor) window.navigationBarColor = navigationColor
    }

    /** The settings screen's names for the same two steps. */
    @JvmStatic
    fun applySystemBarStyle(activity: Activity) = setup(activity)

    @JvmStatic
    fun applyBarColors(activity: Activity, force: Boolean) = update(activity, force)
}
