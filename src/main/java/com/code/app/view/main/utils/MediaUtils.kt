package com.code.app.view.main.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.factory.core.MediaThemeUtils
import com.code.app.sheetview.SheetView
import com.code.domain.app.model.ThemeColor

/**
 * The theme and player-display helpers of MediaThemeUtils under the names the player pager uses.
 */
object MediaUtils {
    val themeColorChanged: MutableLiveData<ThemeColor> get() = MediaThemeUtils.themeColorUpdate

    fun createSheetView(activity: FragmentActivity): SheetView = MediaThemeUtils.createSheetView(activity)

    fun isPlayingAnimationEnabled(context: Context): Boolean =
        with(MediaThemeUtils) { context.isPlayingAnimationEnabled() }

    fun getThemeColor(context: Context): ThemeColor = with(MediaThemeUtils) { context.getThemeColor() }

    /** The player page layouts, indexed by the "player_skin" preference. */
    fun getPlayerSkins(): List<Int> = MediaThemeUtils.getPlayerLayoutIds()
}
