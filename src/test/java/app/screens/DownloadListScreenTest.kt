package app.screens

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.cloud.CloudTabTest
import app.downloader.command.SaveDownloadCommand
import app.library.ui.LibraryFragment
import com.code.app.downloader.model.DownloadData
import com.code.app.downloader.model.DownloadStatus
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.dialogText
import com.code.app.start.rowText
import com.code.app.view.main.cloudviewer.download.DownloadListFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.tonyodev.fetch2.Fetch
import localserver.DownloadFiles
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The library's download menu opens the download list; a queued download shows as a row that pauses and resumes. */
@RunWith(RobolectricTestRunner::class)
class DownloadListScreenTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server(); DownloadFiles.start() }
    }

    @After
    fun close() {
        DownloadFiles.setDelay(0)
        AppStart.close()
        // The download service's Fetch outlives the app in this JVM; closed, the next test's app starts with its own (empty) list.
        runCatching { Fetch.getDefaultInstance().close() }
    }

    /** Opens the download list from the library's Cloud tab, as a user does, and gives its list. */
    private fun openDownloadList(activity: FragmentActivity): RecyclerView {
        val fm = activity.supportFragmentManager
        fun fragments() = fm.fragments + fm.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue(AppStart.idleUntil { fragments().any { it is LibraryFragment && it.view != null } })
        val library = fragments().filterIsInstance<LibraryFragment>().first()
        val pager = library.requireView().findViewById<ViewPager>(R.id.viewPager)
        assertTrue(AppStart.idleUntil { pager.adapter != null })
        pager.currentItem = library.adapter.tabs.indexOfFirst { it.id == R.string.library_tab_cloud }
        // The cloud tab shows the downloads item; its listener opens the list (the library reports it as not handled).
        val menu = library.requireView().findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(AppStart.idleUntil { menu.findItem(R.id.action_download)?.isVisible == true })
        menu.performIdentifierAction(R.id.action_download, 0)
        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.mainContentOver) is DownloadListFragment })
        return fm.findFragmentById(R.id.mainContentOver)!!.requireView().findViewById(R.id.listView)
    }

    @Test
    fun queuedDownloadShowsAsARowThatPausesAndResumes() {
        AppStart.grantStorage(true); AppStart.openedBefore(true)
        val activity = AppStart.launch().get()
        DownloadFiles.setDelay(5_000)
        val url = DownloadFiles.putFile("slow/list-track.mp3", ByteArray(20_000) { (it % 5).toByte() })
        var queued = false
        val client = app.download.inject.DownloadManager(activity.applicationContext)
        client.onDownloadUpdate = { update, _ -> if (update.status == DownloadStatus.QUEUED) queued = true }
        client.dispatch(SaveDownloadCommand(DownloadData().apply { dataUid = "list-1"; downloadUrl = url }))
        assertTrue(AppStart.idleUntil(20_000) { queued })

        val list = openDownloadList(activity)
        fun row(): View? = rowText(list, "list-track.mp3")?.let { list.findContainingItemView(it) }
        fun status() = row()?.findViewById<TextView>(R.id.tvStatus)?.text?.toString()
        assertTrue(AppStart.idleUntil(20_000) { row() != null })
        // The row's options sheet, and one of its actions.
        fun choose(action: Int) {
            clickUp(row()!!.findViewById(R.id.ibOptions))
            assertTrue(AppStart.idleUntil { dialogText(activity.getString(action)) != null })
            clickUp(dialogText(activity.getString(action))!!)
        }

        choose(R.string.action_pause)
        assertTrue(AppStart.idleUntil(20_000) { status() == activity.getString(R.string.status_paused) })

        DownloadFiles.setDelay(0)
        choose(R.string.action_resume)
        assertTrue(AppStart.idleUntil(20_000) { status() == activity.getString(R.string.status_downloaded) })
        client.release()
    }

    @Test
    fun theListShowsEveryDownloadPageAfterPageAsItScrolls() {
        AppStart.grantStorage(true); AppStart.openedBefore(true)
        val activity = AppStart.launch().get()
        val saved = mutableSetOf<String>()
        val client = app.download.inject.DownloadManager(activity.applicationContext)
        client.onDownloadUpdate = { update, _ -> saved += update.downloadUid }
        for (i in 1..23) {
            val url = DownloadFiles.putFile("paged/track-$i.mp3", ByteArray(100) { i.toByte() })
            client.dispatch(SaveDownloadCommand(DownloadData().apply { dataUid = "paged-$i"; downloadUrl = url }))
        }
        assertTrue(AppStart.idleUntil(20_000) { saved.size == 23 })
        client.release()

        // Pages of 20: the last rows come with the next page as the list reaches its end.
        CloudTabTest.scrollToAll(openDownloadList(activity), 23)
    }
}
