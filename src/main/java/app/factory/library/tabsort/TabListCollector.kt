/*
 * Appends each tab it receives to the given list, in arrival order.
 */
package app.factory.library.tabsort

import app.view.base.NamedItem

class TabListCollector(private val tabs : ArrayList<NamedItem>) : (NamedItem) -> Unit {
    override fun invoke(tab: NamedItem) {
        tabs.add(tab)
    }
}
