package app.cloud

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.rowText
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

/** C4, C5: a drive's row in the Cloud tab asks to sign in; once signed in, the drive's root lists its folders and audio,
 * and back on the Cloud tab the row shows the drive signed in. */
@RunWith(RobolectricTestRunner::class)
class SignInBrowseTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    private fun signInThenBrowseTheRoot(drive: String, titleRes: Int) {
        val drives = CloudServerSupport()
        drives.folder(drive, "Albums")
        drives.put(drive, "Song 01.mp3", 100)
        drives.put(drive, "notes.txt", 10)
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        val activity = AppStart.launch().get()
        val drivesList = CloudTabTest.openCloudTab(activity)
        val title = activity.getString(titleRes)
        assertTrue(AppStart.idleUntil { rowText(drivesList, title) != null })
        clickUp(rowText(drivesList, title)!!)

        // The sign-in request's Sign in.
        assertTrue(AppStart.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val list = CloudTabTest.openedFileList(activity)
        assertTrue(AppStart.idleUntil(20_000) { list.adapter?.itemCount ?: 0 >= 2 })
        assertEquals(2, list.adapter!!.itemCount)
        assertNotNull(rowText(list, "Albums"))
        assertNotNull(rowText(list, "Song 01.mp3"))

        // Back on the Cloud tab, the drive's row offers Sign out.
        activity.onBackPressed()
        assertTrue(AppStart.idleUntil { CloudTabTest.openedFileListOrNull(activity) == null })
        val again = CloudTabTest.openCloudTab(activity)
        fun button() = again.findContainingItemView(rowText(again, title)!!)!!.findViewById<android.widget.Button>(R.id.btnSignIn)
        assertTrue(AppStart.idleUntil { rowText(again, title) != null })
        assertTrue(AppStart.idleUntil { button().text.toString() == activity.getString(R.string.action_sign_out) })
    }

    @Test
    fun boxSignsInAndBrowses() = signInThenBrowseTheRoot("box", R.string.title_box_drive)

    @Test
    fun oneDriveSignsInAndBrowses() = signInThenBrowseTheRoot("onedrive", R.string.title_one_drive)
}
