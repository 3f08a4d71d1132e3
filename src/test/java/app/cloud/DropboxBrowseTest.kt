package app.cloud

import android.content.Intent
import android.net.Uri
import app.cloud.viewer.CloudHosts
import app.media.sync.dropbox.DropboxSessions
import com.code.app.start.AppStart
import com.code.app.start.rowText
import com.dropbox.core.android.AuthActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Dropbox signs in from its prompt (the SDK's AuthActivity and the drive's web login); with a linked account, its
 * row in the Cloud tab browses the root: every page of list_folder/continue. */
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
        CloudTabTest.openDrive(activity, R.string.title_drop_box)

        val list = CloudTabTest.openedFileList(activity)
        assertTrue(AppStart.idleUntil(20_000) { list.adapter?.itemCount ?: 0 >= 25 })
        assertEquals(25, list.adapter!!.itemCount)
        assertNotNull(rowText(list, "Albums"))
        assertNotNull(rowText(list, "Song 01.mp3"))
        assertNotNull(rowText(list, "Song 24.mp3"))
        assertNull(rowText(list, "notes.txt"))
    }

    @Test
    fun dropboxSignsInFromItsPromptThenBrowses() {
        CloudServerSupport().put("dropbox", "Song 01.mp3", 101)
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        val activity = AppStart.launch().get()
        CloudTabTest.openDrive(activity, R.string.title_drop_box)
        CloudTabTest.answerSignIn()
        AppStart.idle(100)

        // Android starts the SDK's AuthActivity, which opens the drive's web login in the browser.
        fun started(match: (Intent) -> Boolean) =
            generateSequence { shadowOf(AppStart.app()).nextStartedActivity }.first(match)
        val signIn = started { it.component?.className == AuthActivity::class.java.name }
        val auth = AppStart.open(Robolectric.buildActivity(AuthActivity::class.java, signIn))
        val login = started { it.action == Intent.ACTION_VIEW }.data.toString()
        // The browser: the web login (the local server, as the localserver.url setting names it) redirects back to
        // AuthActivity.
        val page = URL(CloudHosts.map(login)).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        assertEquals(302, page.responseCode)
        auth.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))))
        // It finishes with the token, and Android destroys it.
        if (auth.get().isFinishing) auth.pause().stop().destroy()

        val list = CloudTabTest.openedFileList(activity)
        assertTrue(AppStart.idleUntil(20_000) { rowText(list, "Song 01.mp3") != null })
        val token = DropboxSessions.getDropboxPrefs(activity).getString("access-token", null)
        assertTrue(LocalAccounts.isValid(token, "dropbox"))
    }
}
