/*
 * Checks rules of the library jobs through MediaLibrary's requests on the calling thread. The
 * blacklist folder and the minimum duration written to the preferences filter the next load.
 * Saving a playlist a second time in a new track order updates the stored copy instead of adding
 * another. A .lrc file next to a song supplies its lyrics. setUp reinstalls the sample library and
 * builds a new MediaLibrary before each test.
 */
package app.media

import android.app.Application
import app.di.factory.session.LyricsFileSource
import app.di.factory.session.LyricsTextLoader
import app.drive.files.LibraryDependencies
import app.playlist.PlaylistSaveAction
import app.playlist.PlaylistTracksAction
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import localmedia.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Rules of the media library jobs (the scanner blacklist, a playlist's re-save, sibling lyrics) through the library's requests as the app's graph builds them;
 * the jobs from the app's start: LibraryFromStartTest, LibraryBlacklistTest, MediaFolderWatchTest, LibraryEditsFromStartTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaJobsTest {
    private lateinit var library: MediaLibrary

    @Before
    fun setUp() {
        LocalMedia.installWithSampleLibrary()
        library = MediaLibrary(RuntimeEnvironment.getApplication())
    }

    /**
     * Each call reloads the whole library and fails with NoSuchElementException if no song has the
     * title.
     */
    private fun song(title: String) = library.load().first { it.title == title }

    @Test
    fun blacklistedFoldersAndShortTracksStayOut() {
        val context = library.context
        // The keys come from string resources, and commit writes them at once, so the load that
        // follows already sees both settings.
        library.preferences.edit()
            .putString(context.getString(R.string.pref_key_audio_black_list_folder), File(LocalMedia.musicDir(), "Night Drive").path)
            .putString(context.getString(R.string.pref_key_audio_scanner_min_duration), "100")
            .commit()

        // Only Daylight lies outside the blacklisted "Night Drive" folder and also passes the
        // raised minimum duration.
        assertEquals(listOf("Daylight"), library.load().map { it.title })
    }

    @Test
    fun aPlaylistSavedAgainInAnotherOrderIsUpdatedNotDoubled() {
        val songs = library.load()
        // The playlist holds the three sample songs other than Neon.
        val mix = MediaPlaylist("Mix").apply { mediaList = songs.filter { it.title != "Neon" }.toMutableList() }
        // The explicit type arguments pick MediaLibrary's two-argument run; Any is used because
        // the save's result is not read.
        library.run<LibraryDependencies, Any>(library.playlists, PlaylistSaveAction(listOf(mix)))
        // PlaylistTracksAction matches the stored playlists against the loaded songs; single()
        // fails if the save produced anything but one playlist.
        val saved = library.run<LibraryDependencies, List<MediaPlaylist>>(library.playlists, PlaylistTracksAction(songs)).single()
        assertEquals(3, saved.mediaList.size)

        // Saved again with another track order: the stored playlist is updated, not doubled.
        saved.mediaList = saved.mediaList.reversed().toMutableList()
        library.run<LibraryDependencies, Any>(library.playlists, PlaylistSaveAction(listOf(saved)))
        // single() again proves the re-save replaced the stored playlist rather than adding a
        // second one.
        val reordered = library.run<LibraryDependencies, List<MediaPlaylist>>(library.playlists, PlaylistTracksAction(songs)).single()
        assertEquals(saved.mediaList.map { it.title }, reordered.mediaList.map { it.title })
    }

    @Test
    fun lyricsComeFromTheSiblingLrcFile() {
        val neon = song("Neon")
        // The sibling path swaps the "mp3" suffix for "lrc", so ".../song.mp3" becomes
        // ".../song.lrc". A URL without that suffix would get "lrc" appended to it as it is.
        File(neon.url.removeSuffix("mp3") + "lrc").writeText("[00:01.00]City lights\n[00:05.50]Neon night\n")

        val lyrics = LyricsTextLoader(LyricsFileSource(neon.url, true)).invoke()

        // Only the timed line is checked, so the test does not depend on how the loader joins the
        // lines.
        assertTrue(lyrics.contains("[00:05.50]Neon night"))
    }
}
