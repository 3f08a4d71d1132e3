/*
 * One track is seeded on Google Drive and one on Dropbox. Both drives are signed in before launch:
 * Google through a local account with the read-only Drive scope, Dropbox by writing a token into
 * its preferences. Both files are then written into Realm as favourite cloud tracks, so they show
 * together in the Songs tab. Tapping Track A starts playback, and the test waits until each queued
 * item carries an Authorization header with its own drive's token.
 */
package app.cloud

import app.cloud.viewer.CloudFileUtils
import app.extensions.cloudDriveName
import app.factory.library.medialist.MediaListFragment
import app.library.model.MediaTrack
import app.media.sync.dropbox.DropboxSessions
import app.screens.LibraryScreen
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.rowText
import com.code.domain.app.model.CloudDriveType
import com.code.domain.app.model.CloudFile
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import localserver.LocalAccounts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Songs of two signed-in drives played together sign in to each drive in turn (CloudSignInFlow), so each streams
 * with its own drive's token. (A download takes the files of one drive's list, so only playing reaches two drives.)
 */
@RunWith(RobolectricTestRunner::class)
class MultiDriveSignInTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun playingSongsOfTwoDrivesSignsInToEachInTurn() {
        val drives = CloudServerSupport()
        // The two tracks have different names so the header lookup by title can tell them apart.
        drives.put("google", "Track A.mp3", 100)
        drives.put("dropbox", "Track B.mp3", 100)
        val app = AppStart.app()
        shadowOf(android.accounts.AccountManager.get(app)).addAuthenticator("com.google")
        GoogleSignIn.signInLocalAccount(app, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail().requestScopes(Scope("https://www.googleapis.com/auth/drive.readonly")).build())
        // This token is kept so the test can compare it with Track B's header at the end.
        val dropboxToken = LocalAccounts.issue("dropbox")
        DropboxSessions.getDropboxPrefs(app).edit().putString("access-token", dropboxToken).commit()
        // A file of each drive in the library, as the actions sheet's favourite stores cloud files.
        fun id(path: String) = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(path.toByteArray())
        val files = listOf(
            CloudFile().apply { this.id = id("Track A.mp3"); name = "Track A.mp3"; driveType = CloudDriveType.GoogleDrive },
            CloudFile().apply { this.id = "id:" + id("Track B.mp3"); name = "Track B.mp3"; driveType = CloudDriveType.Dropbox })
        // use closes the Realm instance afterwards; executeTransaction commits both track writes
        // together.
        io.realm.Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                files.forEach { file ->
                    realm.copyToRealmOrUpdate(MediaTrack().apply {
                        // copyToRealmOrUpdate overwrites a row with the same id rather than adding
                        // a second one.
                        id = file.hashCode().toString(); title = file.name; isCloudFile = true; favorite = true
                        // The drive name, the file id and the download URL built by CloudFileUtils
                        // tie each library track back to its drive.
                        cloudDrive = cloudDriveName(file.driveType); cloudFileId = file.id; url = CloudFileUtils.buildDownloadUrl(file)
                    })
                }
            }
        }
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        val screen = LibraryScreen(AppStart.launch().get())
        val songs = screen.openTab<MediaListFragment>(R.string.library_tab_songs)
        val list = screen.list(songs)
        // Waits up to 20 seconds for the favourite tracks to show in the Songs list.
        assertTrue(AppStart.idleUntil(20_000) { rowText(list, "Track A.mp3") != null })
        clickUp(rowText(list, "Track A.mp3")!!)

        // Signed in to Google Drive and Dropbox in turn: each file streams with its drive's token.
        val player = MusicPlayerHelper.getPlayer()
        val googleToken = GoogleSignIn.currentToken(app)
        // Returns null while the title is not yet queued or has no headers, so the wait below
        // keeps polling.
        fun header(title: String) = player.queue.firstOrNull { it.title == title }?.headers?.get("Authorization")
        // Both headers must match in the same check: each file carries its own drive's token, not
        // the other drive's.
        assertTrue(AppStart.idleUntil(20_000) {
            header("Track A.mp3") == "Bearer $googleToken" && header("Track B.mp3") == "Bearer $dropboxToken"
        })
    }
}
