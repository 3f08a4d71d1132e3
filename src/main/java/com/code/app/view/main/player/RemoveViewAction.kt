package com.code.app.view.main.player

import android.view.View
import android.view.ViewGroup

/**
 * End action of an indicator's fade-out: removes the view from its parent page. kind tells the
 * indicator (9 drag glow, 10 time, 11 volume); each is removed the same way.
 */
class RemoveViewAction(val kind: Int, private val view: View, private val parent: ViewGroup) : () -> Unit {
    override fun invoke() {
        parent.removeView(view)
    }
}
