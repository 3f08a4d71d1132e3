package app.screens

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.SearchFragmentBindingImpl
import app.databinding.SongItemBindingImpl
import app.factory.core.MediaRepository
import app.factory.library.medialist.MediaListFragment
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.rowText
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The songs tab filters by the library search, a tap plays the list from that row, a double tap queues the track. */
@RunWith(RobolectricTestRunner::class)
class SongsTabTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    private fun playing() = MediaRepository.getQueue().getOrNull(MediaRepository.getCurrentIndex())?.title

    @Test
    fun searchFiltersTapPlaysFromTheRowDoubleTapQueues() {
        val screen = LibraryScreen.open()
        val songs = screen.openTab<MediaListFragment>(R.string.library_tab_songs)
        val list = screen.list(songs)
        assertTrue(AppStart.idleUntil { songs.adapter.data.size == 4 })
        // The rows and the screen are bound by the app's own binding classes.
        val neon = list.findContainingItemView(rowText(list, "Neon")!!)!!
        assertTrue(DataBindingUtil.getBinding<ViewDataBinding>(neon) is SongItemBindingImpl)
        assertTrue(DataBindingUtil.findBinding<ViewDataBinding>(list) is SearchFragmentBindingImpl)

        // A tap plays the shown list from the tapped row.
        clickUp(rowText(list, "Neon")!!)
        assertTrue(AppStart.idleUntil { MediaRepository.isPlaying() && playing() == "Neon" })
        assertEquals(songs.adapter.data.map { it.title }, MediaRepository.getQueue().map { it.title })

        // The search narrows the list; a double tap on a row queues that track at the end.
        screen.search("day")
        assertTrue(AppStart.idleUntil { songs.adapter.data.map { it.title } == listOf("Daylight") })
        assertNull(rowText(list, "Neon"))
        val row = rowText(list, "Daylight")!!
        clickUp(row); clickUp(row)
        assertTrue(AppStart.idleUntil { MediaRepository.getQueue().size == 5 })
        assertEquals("Daylight", MediaRepository.getQueue().last().title)
        assertEquals("Neon", playing())
        assertEquals(screen.activity.getString(R.string.success_add_up_next), ShadowToast.getTextOfLatestToast())
    }
}
