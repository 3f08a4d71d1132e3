/*
 * Runnable that calls runSearch on the given LibraryFragment.
 */
package app.library.ui

    class SearchRunnable(val fragment: LibraryFragment) : Runnable {
        override fun run() {
            fragment.runSearch()
        }
    }
