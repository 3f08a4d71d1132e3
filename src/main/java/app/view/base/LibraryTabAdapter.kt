package app.view.base

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pager adapter of a tabbed screen: one page per NamedItem tab, titled with the tab's name.
 * A subclass gives the tabs (getTabs or createTabs) and the page of a tab (createFragment or
 * getItem). Setting [tabs] and calling notifyDataSetChanged rebuilds the pages in the new order.
 */
abstract class LibraryTabAdapter(val context: Context, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var tabList: List<NamedItem>? = null

    var tabs: List<NamedItem>
        get() = tabList ?: getTabs(context).also { tabList = it }
        set(value) {
            tabList = value
        }

    open fun getTabs(context: Context): List<NamedItem> = createTabs(context)

    open fun createTabs(context: Context): List<NamedItem> = getTabs(context)

    open fun createFragment(tab: NamedItem, position: Int): Fragment = getItem(tab, position)

    open fun getItem(tab: NamedItem, position: Int): Fragment = createFragment(tab, position)

    override fun getItem(position: Int): Fragment = getItem(tabs[position], position)

    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): CharSequence = tabs[position].name

    /** Pages are looked up again after a change, so a new tab order shows the right pages. */
    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
