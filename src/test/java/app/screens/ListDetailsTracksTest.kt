/*
 * Builds MediaListDetailsViewModel directly on the plain Application and its default preferences,
 * without starting the app. It feeds the view model a DetailsDisplayModel that wraps a hand-built
 * album. It then polls the view model's reset value with awaitList, first for the header plus
 * three tracks and then, after setting the search fields, for the one matching track.
 */
package app.screens

import android.app.Application
import android.os.Looper
import androidx.preference.PreferenceManager
import app.factory.library.listdetails.DetailsDisplayModel
import com.code.app.view.main.library.listdetails.MediaListDetailsViewModel
import com.code.domain.app.model.DisplayModel
import com.code.domain.app.model.MediaAlbum
import com.code.domain.app.model.MediaData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The details screen lists the header and the album's tracks (track order), and search narrows the tracks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListDetailsTracksTest {

    /**
     * Polls for up to five seconds of wall time, each round advancing the paused main looper by 50
     * ms. It returns whatever value stands at the end, so a wrong size surfaces in the caller's
     * asserts.
     */
    private fun awaitList(vm: MediaListDetailsViewModel, size: Int): List<DisplayModel> {
        val end = System.currentTimeMillis() + 5000
        // The loop waits for an exact size, not for content: 4 rows before the search and 1 after
        // it.
        while (vm.reset.value?.size != size && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        return vm.reset.value!!
    }

    @Test
    fun showsHeaderThenTracksAndFiltersBySearch() {
        val context = RuntimeEnvironment.getApplication()
        // Tracks are added as 3, 1, 2; the expected One, Two, Three is track-number order, neither
        // insertion order nor alphabetical (One, Three, Two).
        val album = MediaAlbum(7, "Night Drive").apply {
            mediaList.add(MediaData("Three", "/m/3.mp3", id = 3, trackNumber = 3))
            mediaList.add(MediaData("One", "/m/1.mp3", id = 1, trackNumber = 1))
            mediaList.add(MediaData("Two", "/m/2.mp3", id = 2, trackNumber = 2))
        }
        val vm = MediaListDetailsViewModel(context, PreferenceManager.getDefaultSharedPreferences(context))
        val header = DetailsDisplayModel(album)

        // This assignment is the only input; the 4 awaited rows are the header plus three tracks.
        vm.dataListModel = header
        val rows = awaitList(vm, 4)
        // assertSame requires the header object itself, not an equal copy.
        assertSame(header, rows[0])
        assertEquals(listOf("One", "Two", "Three"), rows.drop(1).map { (it as MediaData).title })

        vm.lastSearchQuery = "tw"
        vm.isSearchActive = true
        // "tw" matches only Two, and the header is gone too, since every row must cast to
        // MediaData.
        assertEquals(listOf("Two"), awaitList(vm, 1).map { (it as MediaData).title })
    }
}
