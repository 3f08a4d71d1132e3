/*
 * Runs the tag editor's web search end to end against local lookup fixtures. Releases are
 * registered with WebLookups. Then openWebSearch launches the app on a single written track and
 * walks from the player page through the editor to the search dialog. The first test picks the
 * only matching release and checks that its genre, artist and cover reach the editor. The second
 * checks that all 55 results become reachable by scrolling, and the app is closed after each test.
 */
package app.lookups

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.cloud.CloudTabTest
import app.factory.core.MediaEditorClickListener
import app.factory.core.MediaRepository
import app.player.pager.PlayerPagerFragment
import app.search.info.MediaEditFragment
import app.search.info.SearchFragment
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.rowText
import localmedia.LocalMedia
import localserver.WebLookups
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.File
import com.flowiemusic.tiles.mp3.player.magictiles.R

/** The tag editor's web search finds the track's release; picking it downloads its cover and details. */
@RunWith(RobolectricTestRunner::class)
class TagSearchTest {

    @After
    fun close() = AppStart.close()

    /**
     * This builds an 8×8 PNG of one colour, so a single pixel of a downloaded cover tells which
     * release it came from.
     */
    private fun png(color: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** Launches the app with the track [title] by [artist] and opens its editor's web search (the track options' Edit). */
    private fun openWebSearch(title: String, artist: String): SearchFragment {
        // The app is launched as a first open with storage granted, so it scans the one written
        // track into MediaRepository.
        LocalMedia.install()
        LocalMedia.writeMp3(File(LocalMedia.musicDir(), "$title.mp3"), 30, title, artist, "Album", "Pop")
        AppStart.grantStorage(true)
        AppStart.openedBefore(false)
        val activity = AppStart.launch().get()
        val fm = activity.supportFragmentManager
        // This waits up to 20 s for the scan. The player page is then looked for among both the
        // top-level fragments and their children.
        assertTrue(AppStart.idleUntil(20_000) { MediaRepository.mediaData.value?.any { it.title == title } == true })
        val track = MediaRepository.mediaData.value!!.first { it.title == title }
        assertTrue(AppStart.idleUntil { fm.fragments.flatMap { it.childFragmentManager.fragments + it }.any { it is PlayerPagerFragment } })
        val player = (fm.fragments + fm.fragments.flatMap { it.childFragmentManager.fragments }).filterIsInstance<PlayerPagerFragment>().first()

        // The track options' Edit.
        MediaEditorClickListener(player.mediaManager, activity, track).invoke(player.requireView())
        // The editor and the search dialog are found by their fragment tags once their views
        // exist; btnDownload on the editor opens the search.
        assertTrue(AppStart.idleUntil { (fm.findFragmentByTag("media_editor") as? MediaEditFragment)?.view != null })
        (fm.findFragmentByTag("media_editor") as MediaEditFragment).requireView().findViewById<android.view.View>(R.id.btnDownload).performClick()
        assertTrue(AppStart.idleUntil { (fm.findFragmentByTag("search_dialog") as? SearchFragment)?.view != null })
        return fm.findFragmentByTag("search_dialog") as SearchFragment
    }

    @Test
    fun theEditorsWebSearchAppliesTheChosenRelease() {
        WebLookups.start("key", "secret")
        // Two releases by the same artist, with different covers, genres and years; only the
        // second has the track's title.
        WebLookups.addRelease("The Drivers", "Other Road", "Jazz", "1990", png(Color.BLUE))
        WebLookups.addRelease("The Drivers", "Night Road", "Rock", "1999", png(Color.RED))
        // The search dialog searches "Night Road The Drivers": one release of the two matches.
        val search = openWebSearch("Night Road", "The Drivers")
        val editor = search.parentFragmentManager.findFragmentByTag("media_editor") as MediaEditFragment
        val list = search.requireView().findViewById<RecyclerView>(R.id.listView)
        // The count is checked only after the first results arrive, so exactly one row shows the
        // search kept to one release.
        assertTrue(AppStart.idleUntil { search.adapter.data.isNotEmpty() })
        assertEquals(1, search.adapter.data.size)
        clickUp(rowText(list, "The Drivers - Night Road")!!)

        // This waits up to 20 s on coverImage; the red centre pixel shows the saved cover is Night
        // Road's and not the blue one.
        assertTrue(AppStart.idleUntil(20_000) { editor.editMedia.coverImage != null })
        assertEquals("Rock", editor.requireView().findViewById<EditText>(R.id.etGenre).text.toString())
        assertEquals("The Drivers", editor.requireView().findViewById<EditText>(R.id.etArtist).text.toString())
        val cover = BitmapFactory.decodeFile(editor.editMedia.coverImage as String)
        assertEquals(Color.RED, cover.getPixel(4, 4))
    }

    @Test
    fun theWebSearchListsEveryResultPageAfterPageAsItScrolls() {
        WebLookups.start("key", "secret")
        for (i in 1..55) WebLookups.addRelease("The Walkers", "Long Road $i", "Rock", "2000", png(Color.GREEN))
        // Pages of 50: the last results come with the next page as the list reaches its end.
        CloudTabTest.scrollToAll(openWebSearch("Long Road", "The Walkers").requireView().findViewById(R.id.listView), 55)
    }
}
