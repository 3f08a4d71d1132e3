package app.library.ui

/**
 * Callback for a selected position and for menu item clicks.
 */
interface TabMenuCallback {
    fun onItemSelected(position: Int)
    /**
     * Returns true when the click was handled, following the menu item click convention.
     */
    fun onMenuItemClick(item: android.view.MenuItem): Boolean
}
