package app.cloud

import app.media.sync.dropbox.DropboxSessions
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.rowText
import com.flowiemusic.tiles.mp3.player.magictiles.R
import localserver.LocalAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** C3: with a linked Dropbox account, its row in the Cloud tab browses the root: every page of list_folder/continue. */
@RunWith(RobolectricTestRunner::class)
class DropboxBrowseTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun dropboxRootListsTheFoldersAndAudioOfEveryPage() {
        // More entries than one list_folder page (CloudDriveApi.PAGE_SIZE) holds, so list_folder/continue is needed.
        val drives = CloudServerSupport()
        drives.folder("dropbox", "Albums")
        for (i in 1..24) drives.put("dropbox", "Song %02d.mp3".format(i), 100 + i)
        drives.put("dropbox", "notes.txt", 10)
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        DropboxSessions.getDropboxPrefs(AppStart.app()).edit().putString("access-token", LocalAccounts.issue("dropbox")).commit()
        val activity = AppStart.launch().get()
        val drivesList = CloudTabTest.openCloudTab(activity)
        assertTrue(AppStart.idleUntil { rowText(drivesList, activity.getString(R.string.title_drop_box)) != null })
        clickUp(rowText(drivesList, activity.getString(R.string.title_drop_box))!!)

        val list = CloudTabTest.openedFileList(activity)
        assertTrue(AppStart.idleUntil(20_000) { list.adapter?.itemCount ?: 0 >= 25 })
        assertEquals(25, list.adapter!!.itemCount)
        assertNotNull(rowText(list, "Albums"))
        assertNotNull(rowText(list, "Song 01.mp3"))
        assertNotNull(rowText(list, "Song 24.mp3"))
        assertNull(rowText(list, "notes.txt"))
    }
}
