package app.screens

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.library.ui.LibraryFragment
import app.view.main.tabs.MainTab
import com.code.app.start.AppStart
import com.code.app.view.main.MainActivity
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue

/** The library page as a user reaches it: the app started on the sample library, the main pager moved to the library. */
class LibraryScreen(val activity: MainActivity) {
    val fm = activity.supportFragmentManager
    fun fragments(): List<Fragment> = fm.fragments + fm.fragments.flatMap { it.childFragmentManager.fragments }
    val library: LibraryFragment

    init {
        assertTrue(AppStart.idleUntil { fragments().any { it is LibraryFragment && it.view != null } })
        library = fragments().filterIsInstance<LibraryFragment>().first()
        activity.mainViewModel.selectedContentView.value = MainTab.LIBRARY
        assertTrue(AppStart.idleUntil { library.requireView().findViewById<ViewPager>(R.id.viewPager).adapter != null })
    }

    /** Taps the tab titled by [titleRes] and returns the fragment it shows once its list has rows. */
    inline fun <reified F : Fragment> openTab(titleRes: Int): F {
        val tabs = library.requireView().findViewById<TabLayout>(R.id.tabLayout)
        val title = activity.getString(titleRes)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == title }.select()
        assertTrue(AppStart.idleUntil { library.childFragmentManager.fragments.any { it is F && it.view != null } })
        val tab = library.childFragmentManager.fragments.filterIsInstance<F>().first()
        assertTrue(AppStart.idleUntil { (list(tab).adapter?.itemCount ?: 0) > 0 })
        return tab
    }

    fun list(tab: Fragment): RecyclerView = tab.requireView().findViewById(R.id.listView)

    /** Types [query] into the library's search box, opened from the toolbar's search item. */
    fun search(query: String) {
        val toolbar = library.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.action_search, 0)
        library.requireView().findViewById<EditText>(R.id.etQuery).setText(query)
        AppStart.idle(400)
    }

    companion object {
        /** Starts the app on the sample library (see LocalMedia) and opens the library page. */
        fun open(): LibraryScreen {
            AppStart.grantStorage(true)
            AppStart.openedBefore(true)
            localmedia.LocalMedia.installWithSampleLibrary()
            return LibraryScreen(AppStart.launch().get())
        }
    }
}

/** Drags the row at [from] of a sort editor by its handle down by one row, as a finger does. */
fun dragDownOneRow(list: RecyclerView, from: Int) {
    val row = list.findViewHolderForAdapterPosition(from)!!.itemView
    val handle = row.findViewById<View>(R.id.ibHandle)
    val x = row.left + handle.left + handle.width / 2f + (handle.parent as View).left
    var y = row.top + row.height / 2f
    val time = SystemClock.uptimeMillis()
    fun send(action: Int) {
        val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0)
        list.dispatchTouchEvent(event)
        event.recycle()
        AppStart.idle(20)
    }
    send(MotionEvent.ACTION_DOWN)
    repeat(12) { y += row.height / 8f; send(MotionEvent.ACTION_MOVE) }
    send(MotionEvent.ACTION_UP)
    AppStart.idle(500)
}
