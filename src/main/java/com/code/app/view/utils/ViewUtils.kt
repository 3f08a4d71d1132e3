package com.code.app.view.utils

import android.view.View

object ViewUtils {

    /**
     * Makes room for the status bar over a bar drawn under it: top becomes the view's top padding,
     * and a fixed height grows by it so the content keeps its size.
     */
    fun updatePadding(view: View, top: Int) {
        val added = top - view.paddingTop
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
        view.layoutParams?.let { params ->
            if (params.height > 0) {
                params.height += added
                view.layoutParams = params
            }
        }
    }
}
