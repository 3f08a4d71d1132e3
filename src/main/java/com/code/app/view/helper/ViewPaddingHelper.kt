package com.code.app.view.helper

import android.view.View

/** Padding helpers for views drawn over the system bars. */
object ViewPaddingHelper {
    /** Sets the bottom padding (e.g. the navigation bar height), keeping the other sides. */
    fun applyPadding(view: View, bottom: Int) {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
    }
}
