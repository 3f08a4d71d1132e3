package app.library.ui

import androidx.viewpager.widget.ViewPager

    class PageChangeListener(val fragment: LibraryFragment) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
        /**
         * Only onPageSelected does anything, passing position to selectTabDeferred; the others are empty.
         */
        override fun onPageSelected(position: Int) { fragment.selectTabDeferred(position) }
    }
