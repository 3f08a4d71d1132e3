package com.media.app.view.widget

import android.view.View
import app.image.BindingAdapters

/** Insets a view's content from the system bars, as BindingAdapters pads it. */
object ViewInsets {
    /** Pads the top of [view] by [top] pixels (the status bar's height). */
    fun applyPadding(view: View, top: Int) {
        BindingAdapters.setPadding(view, top)
    }
}
