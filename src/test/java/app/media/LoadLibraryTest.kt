/*
 * Checks the library built by MediaLibrary against the sample library that LocalMedia installs. A
 * first load returns the tagged songs that pass the scanner's filters and stores them in Realm. A
 * rescan merges album and artist names saved in the database, and a reload clears the cloud flag
 * of a song whose file is still on the device. setUp installs the sample files and builds a fresh
 * MediaLibrary before each test, and MediaLibrary's constructor sets Realm's default
 * configuration, so every Realm.getDefaultInstance call here depends on setUp having run.
 */
package app.media

import android.app.Application
import org.robolectric.RuntimeEnvironment
import android.os.Environment
import app.library.model.AlbumItem
import app.library.model.ArtistItem
import com.code.domain.app.model.MediaData
import io.realm.Realm
import localmedia.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadLibraryTest {
    private lateinit var library: MediaLibrary

    @Before
    fun setUp() {
        LocalMedia.installWithSampleLibrary()
        library = MediaLibrary(RuntimeEnvironment.getApplication())
    }

    @Test
    fun loadsTheDeviceLibraryWithGenresAndCachesIt() {
        // load runs GetMediaListRequest(false, false) on the calling thread and returns what it
        // delivers, or throws the request's error.
        val songs = library.load()

        // The 4-second jingle is below the 30 s default minimum.
        assertEquals(listOf("Daylight", "Neon", "Sunrise", "Tunnel"), songs.map { it.title }.sorted())
        val neon = songs.first { it.title == "Neon" }
        assertEquals("The Drivers", neon.singer)
        assertEquals("Night Drive", neon.album)
        assertEquals(listOf("Rock"), neon.genres)
        // Durations are in milliseconds, and the integer division drops the part below a second;
        // for example 180_437 becomes 180, then 180_000.
        assertEquals(180_000L, neon.songDuration / 1000 * 1000)
        // A track with two artists gives both names in artistList, in this order.
        assertEquals(listOf("Anna Lee", "Ben Cole"), songs.first { it.title == "Daylight" }.artistList)
        // Cached in the database.
        Realm.getDefaultInstance().use { realm ->
            assertEquals(4, realm.where(app.library.model.MediaTrack::class.java).findAll().size)
        }
    }

    @Test
    fun aRescanMergesTheCustomAlbumAndArtistNames() {
        // The first load caches the tracks and gives Sunrise's albumId, which keys the custom
        // album written next.
        val sunrise = library.load().first { it.title == "Sunrise" }
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // The album key is the song's numeric albumId as a String. The assertions below
                // show that the artist key "the drivers" matches songs whose singer is "The
                // Drivers".
                it.insertOrUpdate(AlbumItem().apply { albumId = sunrise.albumId.toString(); artistName = "Dawn" })
                it.insertOrUpdate(ArtistItem().apply { artistId = "the drivers"; artistName = "Drivers" })
            }
        }

        // Declaring the type as List<MediaData> fixes MediaLibrary.run's type parameter for the
        // rescan of the external storage path.
        val songs: List<MediaData> = library.run(ScanMediaFilesRequest(listOf(Environment.getExternalStorageDirectory().path), false))

        // Both songs by the singer starting with "Anna" share Sunrise's album, so both take the
        // custom name "Dawn".
        assertEquals(listOf("Dawn", "Dawn"), songs.filter { it.singer?.startsWith("Anna") == true }.map { it.album })
        assertEquals(listOf("Drivers", "Drivers"), songs.filter { it.album == "Night Drive" }.map { it.singer })
    }

    @Test
    fun aCloudSongWhoseLocalFileIsBackIsLocalAgain() {
        library.load()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // copyFromRealm gives an unmanaged copy that can be changed freely; insertOrUpdate
                // writes it back inside the same transaction.
                val neon = it.copyFromRealm(it.where(app.library.model.MediaTrack::class.java).equalTo("title", "Neon").findFirst()!!)
                neon.cloudFileId = "drive-neon"
                neon.isCloudFile = true
                it.insertOrUpdate(neon)
            }
        }

        // Neon's file is still in the sample library, so the next load reports the song as local
        // again.
        assertFalse(library.load().first { it.title == "Neon" }.isCloudFile)
    }
}
