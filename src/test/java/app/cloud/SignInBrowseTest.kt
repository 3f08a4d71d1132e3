package app.cloud

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.dialogText
import com.code.app.start.rowText
import com.code.app.view.main.cloudviewer.clouddrive.CloudDriveFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import localserver.LocalAccounts
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A drive's row in the Cloud tab asks to sign in; once signed in, the drive screen opens with its menu and
 * the drive's root lists its folders and audio, the song streams and downloads with the drive's token, and back on the
 * Cloud tab the row shows the drive signed in. */
@RunWith(RobolectricTestRunner::class)
class SignInBrowseTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    private fun signInThenBrowseTheRoot(drive: String, titleRes: Int, address: String, songs: Int = 1) {
        val drives = CloudServerSupport()
        drives.folder(drive, "Albums")
        val song = drives.put(drive, "Song 01.mp3", 100).readBytes()
        drives.put(drive, "notes.txt", 10)
        (2..songs).forEach { drives.put(drive, "Song %02d.mp3".format(it), 100) }
        // The device's songs make the queue the drive's song joins.
        localmedia.LocalMedia.installWithSampleLibrary()
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        val activity = AppStart.launch().get()
        val title = activity.getString(titleRes)
        CloudTabTest.openDrive(activity, titleRes)
        CloudTabTest.answerSignIn()

        val list = CloudTabTest.openedFileList(activity)
        // The drive screen's toolbar offers its items as soon as it opens.
        val screen = generateSequence(FragmentManager.findFragment<Fragment>(list)) { it.parentFragment }.filterIsInstance<CloudDriveFragment>().first()
        val menu = screen.requireView().findViewById<Toolbar>(R.id.toolbar).menu
        assertNotNull(menu.findItem(R.id.action_select))
        assertNotNull(menu.findItem(R.id.action_download))
        assertNotNull(menu.findItem(R.id.action_sign_out))
        CloudTabTest.scrollToAll(list, 1 + songs)
        assertNotNull(rowText(list, "Albums"))
        assertNotNull(rowText(list, "Song 01.mp3"))

        // The song streams from the drive's address with the drive's token (its actions sheet's Play next).
        clickUp(rowText(list, "Song 01.mp3")!!)
        assertTrue(AppStart.idleUntil { dialogText(activity.getString(R.string.action_add_up_next)) != null })
        clickUp(dialogText(activity.getString(R.string.action_add_up_next))!!)
        val player = MusicPlayerHelper.getPlayer()
        fun streamed() = player.queue.firstOrNull { it.title == "Song 01.mp3" && it.uri.toString().startsWith(address) }
        assertTrue(AppStart.idleUntil(20_000) { streamed() != null })
        assertTrue(LocalAccounts.isValid(streamed()!!.headers!!["Authorization"]!!.removePrefix("Bearer "), drive))

        // And downloads from its actions sheet.
        CloudDownloadTest.downloadFromTheSheet(activity, list, "Song 01.mp3", song)

        // Back on the Cloud tab, the drive's row offers Sign out.
        activity.onBackPressed()
        assertTrue(AppStart.idleUntil { CloudTabTest.openedFileListOrNull(activity) == null })
        val again = CloudTabTest.openCloudTab(activity)
        fun button() = again.findContainingItemView(rowText(again, title)!!)!!.findViewById<android.widget.Button>(R.id.btnSignIn)
        assertTrue(AppStart.idleUntil { rowText(again, title) != null })
        assertTrue(AppStart.idleUntil { button().text.toString() == activity.getString(R.string.action_sign_out) })
    }

    @Test
    fun boxSignsInAndBrowses() = signInThenBrowseTheRoot("box", R.string.title_box_drive, "https://api.box.com/2.0/files/")

    /** More songs than the page of 20 the app asks for: the next pages come as the list scrolls. */
    @Test
    fun oneDriveSignsInAndBrowses() = signInThenBrowseTheRoot("onedrive", R.string.title_one_drive, "https://graph.microsoft.com/v1.0/me/drive/items/", 22)
}
