package app.cloud

import app.media.sync.dropbox.DropboxSessions
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.dialogText
import com.code.app.start.rowText
import com.flowiemusic.tiles.mp3.player.magictiles.R
import localserver.LocalAccounts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** C6: a cloud file's actions sheet queues it, to be streamed from the drive with the drive's token. */
@RunWith(RobolectricTestRunner::class)
class CloudFileActionsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun aFileIsQueuedFromItsSheet() {
        CloudServerSupport().put("dropbox", "Song 01.mp3", 100)
        // The device's songs make the queue the cloud file joins.
        localmedia.LocalMedia.installWithSampleLibrary()
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        DropboxSessions.getDropboxPrefs(AppStart.app()).edit().putString("access-token", LocalAccounts.issue("dropbox")).commit()
        val activity = AppStart.launch().get()
        val drivesList = CloudTabTest.openCloudTab(activity)
        val title = activity.getString(R.string.title_drop_box)
        assertTrue(AppStart.idleUntil { rowText(drivesList, title) != null })
        clickUp(rowText(drivesList, title)!!)

        val list = CloudTabTest.openedFileList(activity)
        assertTrue(AppStart.idleUntil(20_000) { rowText(list, "Song 01.mp3") != null })
        clickUp(rowText(list, "Song 01.mp3")!!)
        assertTrue(AppStart.idleUntil { dialogText(activity.getString(R.string.action_queue)) != null })
        clickUp(dialogText(activity.getString(R.string.action_queue))!!)
        assertTrue(AppStart.idleUntil(20_000) {
            // Streamed from the drive's download URL (the file's id), at the end of the queue.
            MusicPlayerHelper.getPlayer().queue.lastOrNull()?.uri.toString().startsWith("https://content.dropboxapi.com/2/files/download")
        })
    }
}
