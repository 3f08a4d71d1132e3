package app.cloud

import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.dialogText
import com.code.app.start.rowText
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A cloud file's actions sheet downloads it from the drive, with the drive's token, into the download folder. */
@RunWith(RobolectricTestRunner::class)
class CloudDownloadTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }

        /** Taps the file in the drive's list and its actions sheet's Download; the file's bytes end up under the download folder. */
        fun downloadFromTheSheet(activity: android.app.Activity, list: RecyclerView, name: String, bytes: ByteArray) {
            clickUp(rowText(list, name)!!)
            val download = activity.getString(R.string.action_download)
            assertTrue(AppStart.idleUntil { dialogText(download) != null })
            clickUp(dialogText(download)!!)

            // The download service writes it under the download folder, in a folder of the drive.
            val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!
            fun downloaded() = downloads.walk().firstOrNull { it.name == name && it.length() == bytes.size.toLong() }
            assertTrue(AppStart.idleUntil(20_000) { downloaded() != null })
            assertArrayEquals(bytes, downloaded()!!.readBytes())
        }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun aDriveFileIsDownloadedFromTheSheet() {
        val song = CloudServerSupport().put("google", "Song 01.mp3", 100).readBytes()
        val app = AppStart.app()
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        // A Google account signed in with the drive's scope (Play services holds its authenticator).
        shadowOf(android.accounts.AccountManager.get(app)).addAuthenticator("com.google")
        GoogleSignIn.signInLocalAccount(app, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail().requestScopes(Scope("https://www.googleapis.com/auth/drive.readonly")).build())
        val activity = AppStart.launch().get()
        CloudTabTest.openDrive(activity, R.string.title_google_drive)

        val list = CloudTabTest.openedFileList(activity)
        assertTrue(AppStart.idleUntil(20_000) { rowText(list, "Song 01.mp3") != null })
        downloadFromTheSheet(activity, list, "Song 01.mp3", song)
    }
}
