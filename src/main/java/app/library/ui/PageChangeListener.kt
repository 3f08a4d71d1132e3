package app.library.ui

import app.view.anim.g

    class PageChangeListener(val fragment: LibraryFragment) : g.c {
        override fun a(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun b(state: Int) {}
        /**
         * Only c does anything, passing position to selectTabDeferred; a and b are empty.
         */
        override fun c(position: Int) { fragment.selectTabDeferred(position) }
    }
