/*
 * Passes the main screen's sheet-view creation and theme-color updates on to MediaThemeUtils.
 */
package com.code.app.view.main.media

import androidx.fragment.app.FragmentActivity
import app.factory.core.MediaThemeUtils
import com.code.app.sheetview.SheetView

/** The main screen's theme helpers, as MediaThemeUtils provides them. */
object MediaUi {
    fun createSheetView(activity: FragmentActivity): SheetView = MediaThemeUtils.createSheetView(activity)

    fun updateThemeColor(activity: FragmentActivity, forceDark: Boolean) {
        // updateThemeColor is an extension member of MediaThemeUtils, so it can only be called
        // inside with, which brings that receiver into scope.
        with(MediaThemeUtils) { activity.updateThemeColor(forceDark) }
    }
}
