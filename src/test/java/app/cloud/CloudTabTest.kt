package app.cloud

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.factory.library.cloud.CloudListFragment
import app.library.ui.LibraryFragment
import app.media.sync.dropbox.DropboxSessions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.rowText
import app.view.main.tabs.MainTab
import com.code.app.view.main.MainActivity
import com.code.app.view.main.MainFragment
import com.google.android.material.tabs.TabLayout
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The library's Cloud tab lists Wi-Fi transfer and the drives, each row showing its sign-in state. */
@RunWith(RobolectricTestRunner::class)
class CloudTabTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }

        /** Moves the main pager of the launched [activity] to the library page and taps its tab titled [title]; the
         * library page. */
        fun openLibraryTab(activity: androidx.fragment.app.FragmentActivity, title: Int): LibraryFragment {
            val fm = activity.supportFragmentManager
            assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.main_content) is MainFragment })
            val all = { (fm.fragments + fm.fragments.flatMap { it.childFragmentManager.fragments }).flatMap { it.childFragmentManager.fragments + it } }
            assertTrue(AppStart.idleUntil { all().any { it is LibraryFragment && it.view != null } })
            val library = all().filterIsInstance<LibraryFragment>().first()
            (activity as MainActivity).mainViewModel.selectedContentView.value = MainTab.LIBRARY
            val tabs = library.requireView().findViewById<TabLayout>(R.id.tabLayout)
            assertTrue(AppStart.idleUntil { tabs.tabCount > 0 })
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == activity.getString(title) }.view.performClick()
            return library
        }

        /** Opens the library's Cloud tab of the launched [activity], as a tap on its header does; its list. */
        fun openCloudTab(activity: androidx.fragment.app.FragmentActivity): RecyclerView {
            val library = openLibraryTab(activity, R.string.library_tab_cloud)
            val cloud = { library.childFragmentManager.fragments.filterIsInstance<CloudListFragment>().firstOrNull() }
            assertTrue(AppStart.idleUntil { cloud()?.view != null })
            return cloud()!!.requireView().findViewById(R.id.listView)
        }

        /** Opens the Cloud tab of the launched [activity] and taps the row of the drive named [title]; the tab's list. */
        fun openDrive(activity: androidx.fragment.app.FragmentActivity, title: Int): RecyclerView {
            val drives = openCloudTab(activity)
            val name = activity.getString(title)
            assertTrue(AppStart.idleUntil { rowText(drives, name) != null })
            clickUp(rowText(drives, name)!!)
            return drives
        }

        /** Taps Sign in on the drive's sign-in prompt, once it shows. */
        fun answerSignIn() {
            assertTrue(AppStart.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }

        /** The file list of the drive screen that the launched [activity] shows, or null. */
        fun openedFileListOrNull(activity: androidx.fragment.app.FragmentActivity): RecyclerView? {
            fun tree(fragments: List<androidx.fragment.app.Fragment>): List<androidx.fragment.app.Fragment> =
                fragments + fragments.flatMap { tree(it.childFragmentManager.fragments) }
            return tree(activity.supportFragmentManager.fragments).filterIsInstance<CloudFileListFragment>().firstOrNull()?.view?.findViewById(R.id.listView)
        }

        /** Waits for [list]'s first entries, scrolls to its end and waits until it holds all [count]. */
        fun scrollToAll(list: RecyclerView, count: Int) {
            val adapter = list.adapter as BaseQuickAdapter<*, *>
            assertTrue(AppStart.idleUntil(20_000) { adapter.data.isNotEmpty() })
            list.scrollToPosition(adapter.itemCount - 1)
            assertTrue(AppStart.idleUntil(20_000) { adapter.data.size == count })
        }

        /** The file list of the drive screen that the launched [activity] opened, once it has a view. */
        fun openedFileList(activity: androidx.fragment.app.FragmentActivity): RecyclerView {
            assertTrue(AppStart.idleUntil { openedFileListOrNull(activity) != null })
            return openedFileListOrNull(activity)!!
        }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun cloudTabShowsTheDrivesWithTheirSignInState() {
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        // A linked Dropbox account, as the app stores its token.
        DropboxSessions.getDropboxPrefs(AppStart.app()).edit().putString("access-token", "token").commit()
        val activity = AppStart.launch().get()
        val list = openCloudTab(activity)
        assertTrue(AppStart.idleUntil { list.adapter?.itemCount ?: 0 >= 5 })

        fun signInButton(title: Int): String {
            val row = rowText(list, activity.getString(title))
            assertNotNull(activity.getString(title), row)
            var parent = row!!.parent as android.view.View
            while (parent.findViewById<android.view.View>(R.id.btnSignIn) == null) parent = parent.parent as android.view.View
            return parent.findViewById<android.widget.Button>(R.id.btnSignIn).text.toString()
        }
        val signIn = activity.getString(R.string.action_sign_in)
        assertNotNull(rowText(list, activity.getString(R.string.title_wireless_file_transfer)))
        assertEquals(activity.getString(R.string.action_sign_out), signInButton(R.string.title_drop_box))
        assertEquals(signIn, signInButton(R.string.title_google_drive))
        assertEquals(signIn, signInButton(R.string.title_box_drive))
        assertEquals(signIn, signInButton(R.string.title_one_drive))
    }
}
