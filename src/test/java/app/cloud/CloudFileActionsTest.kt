package app.cloud

import androidx.recyclerview.widget.RecyclerView
import app.cloud.mapper.MediaDataMapper
import app.cloud.mapper.MediaPlaylistMapper
import app.drive.files.LibraryDependencies
import app.media.store.AlbumRepository
import app.media.sync.dropbox.DropboxSessions
import app.playlist.PlaylistInteractor
import app.playlist.PlaylistSaveAction
import app.view.main.picker.dialog.PickerSheet
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.dialogText
import com.code.app.start.rowText
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import core.module.DefaultDependencyModule
import io.reactivex.rxjava3.schedulers.Schedulers
import localserver.LocalAccounts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A cloud file's actions sheet queues it and plays it next (streamed from the drive with the drive's token),
 * marks it favourite, adds it to a playlist picked in the playlist picker and downloads it. */
@RunWith(RobolectricTestRunner::class)
class CloudFileActionsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun aFileIsQueuedPlayedNextMarkedFavouriteAndAddedToAPlaylist() {
        val song = CloudServerSupport().put("dropbox", "Song 01.mp3", 100).readBytes()
        // A playlist the user made at an earlier start (stored by the app's playlist use case).
        PlaylistInteractor(Schedulers.trampoline(), DefaultDependencyModule(),
            LibraryDependencies(AlbumRepository(), MediaPlaylistMapper(MediaDataMapper()), MediaDataMapper()))
            .execute<Any>(PlaylistSaveAction(listOf(MediaPlaylist("Mix"))), Schedulers.trampoline()) { _, error -> error?.let { throw it } }
        // The device's songs make the queue the cloud file joins.
        localmedia.LocalMedia.installWithSampleLibrary()
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        DropboxSessions.getDropboxPrefs(AppStart.app()).edit().putString("access-token", LocalAccounts.issue("dropbox")).commit()
        val activity = AppStart.launch().get()
        // The playlist picker offers the playlists the library's Playlists tab has loaded: the user looks at that tab first.
        CloudTabTest.openLibraryTab(activity, R.string.library_tab_playlist)
        assertTrue(AppStart.idleUntil { activity.mainViewModel.playlists.any { it.name == "Mix" } })
        CloudTabTest.openDrive(activity, R.string.title_drop_box)

        val list = CloudTabTest.openedFileList(activity)
        assertTrue(AppStart.idleUntil(20_000) { rowText(list, "Song 01.mp3") != null })
        fun sheetAction(action: Int) {
            clickUp(rowText(list, "Song 01.mp3")!!)
            assertTrue(AppStart.idleUntil { dialogText(activity.getString(action)) != null })
            clickUp(dialogText(activity.getString(action))!!)
        }
        // Streamed from the drive's download URL (the file's id).
        fun fromDropbox(address: Any?) = address.toString().startsWith("https://content.dropboxapi.com/2/files/download")
        val player = MusicPlayerHelper.getPlayer()
        sheetAction(R.string.action_queue)
        assertTrue(AppStart.idleUntil(20_000) { fromDropbox(player.queue.lastOrNull()?.uri) })

        // Play next puts it right after the playing song.
        val size = player.queue.size
        sheetAction(R.string.action_add_up_next)
        assertTrue(AppStart.idleUntil(20_000) { player.queue.size == size + 1 })
        assertTrue(fromDropbox(player.queue[player.currentQueueIndex + 1].uri))

        // Favourite keeps it in the app's database as a favourite cloud track.
        sheetAction(R.string.action_add_favorite)
        assertTrue(AppStart.idleUntil {
            io.realm.Realm.getDefaultInstance().use { realm ->
                realm.where(app.library.model.MediaTrack::class.java).findAll().any { it.title == "Song 01.mp3" && it.isCloudFile && it.isFavorite }
            }
        })

        // Add to playlist: the picker lists the stored playlist; the picked one keeps the file in the database.
        sheetAction(R.string.action_add_to_playlist)
        val fm = activity.supportFragmentManager
        assertTrue(AppStart.idleUntil { (fm.findFragmentByTag("ItemPicker") as? PickerSheet)?.view != null })
        val picker = fm.findFragmentByTag("ItemPicker") as PickerSheet
        val rows = picker.requireView().findViewById<RecyclerView>(R.id.listView)
        assertTrue(AppStart.idleUntil { rowText(rows, "Mix") != null })
        rows.findContainingItemView(rowText(rows, "Mix")!!)!!.findViewById<android.view.View>(R.id.cbSelect).performClick()
        picker.requireView().findViewById<android.view.View>(R.id.btnDone).performClick()
        assertTrue(AppStart.idleUntil {
            io.realm.Realm.getDefaultInstance().use { realm ->
                realm.where(app.library.model.MediaPlaylist2::class.java).findAll().single { it.name == "Mix" }.tracks.any { it.title == "Song 01.mp3" && it.isCloudFile }
            }
        })

        // Download, with the drive's token, into the download folder.
        CloudDownloadTest.downloadFromTheSheet(activity, list, "Song 01.mp3", song)
    }
}
