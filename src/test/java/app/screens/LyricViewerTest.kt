package app.screens

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.cast.player.PlaybackState
import app.di.factory.session.LyricsFileSource
import app.di.factory.session.LyricsTextLoader
import app.factory.lyricviewer.LyricViewerFragment
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.shownView
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.lauzy.freedom.library.LrcView
import localmedia.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The playing song's lyric opens in the lyric viewer, which follows playback line by line; its toolbar's adjust
 * timeline opens the timeline panel. */
@RunWith(RobolectricTestRunner::class)
class LyricViewerTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun thePlayingSongsLyricOpensInTheViewerAndFollowsPlayback() {
        LocalMedia.installWithSampleLibrary()
        // Each song has a synced lyric beside it: a line every two seconds.
        LocalMedia.musicDir().walk().filter { it.extension == "mp3" }.forEach { song ->
            File(song.parentFile, song.nameWithoutExtension + ".lrc")
                .writeText((0 until 6).joinToString("\n") { "[00:%02d.00]Line %d".format(it * 2, it + 1) })
        }
        val activity = AppStart.firstOpen()
        val fm = activity.supportFragmentManager
        val player = MusicPlayerHelper.getPlayer()
        val root = activity.window.decorView

        // Play from the player page; its lyric panel shows the song's lyric.
        assertTrue(AppStart.idleUntil { shownView(root, R.id.ibPlayPause) != null })
        clickUp(shownView(root, R.id.ibPlayPause)!!)
        assertTrue(AppStart.idleUntil { player.playbackState == PlaybackState.PLAYING })
        assertTrue(AppStart.idleUntil { shownView(root, R.id.lyricViewContainer) != null })

        // Its lyric button opens the viewer, which shows the lines and moves on with the song.
        clickUp(shownView(root, R.id.btnLyric)!!)
        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.mainContentOver) is LyricViewerFragment })
        val viewer = fm.findFragmentById(R.id.mainContentOver) as LyricViewerFragment
        val playing = MusicPlayerHelper.currentMedia.value!!
        assertTrue(AppStart.idleUntil { viewer.requireView().findViewById<TextView>(R.id.tvTitle).text.isNotEmpty() })
        assertEquals(playing.title, viewer.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
        val lyric = viewer.requireView().findViewById<LrcView>(R.id.lyricView)
        assertTrue(AppStart.idleUntil { lyric.lrcData?.size == 6 })
        assertEquals("Line 1", lyric.lrcData[0].text)
        val line = lyric.currentLine
        assertTrue(AppStart.idleUntil(15_000) { lyric.currentLine > line })
        assertEquals(View.VISIBLE, lyric.visibility)

        // Its toolbar offers copy, edit and adjust timeline; adjust timeline opens the timeline panel.
        val menu = viewer.requireView().findViewById<Toolbar>(R.id.toolbar).menu
        assertNotNull(menu.findItem(R.id.action_copy_lyrics))
        assertNotNull(menu.findItem(R.id.action_edit_lyrics))
        menu.performIdentifierAction(R.id.action_lyrics_timeline_adjust, 0)
        assertTrue(AppStart.idleUntil { shownView(root, R.id.timelineAdjusterView) != null })
    }

    @Test
    fun theLrcFileBesideASongWithoutTagsIsRead() {
        val song = LocalMedia.writeMp3(File(LocalMedia.musicDir(), "Untagged.mp3"), 4, null, null, null, null)
        File(song.parentFile, "Untagged.lrc").writeText("[00:00.00]Line 1")

        assertEquals("[00:00.00]Line 1", LyricsTextLoader(LyricsFileSource(song.absolutePath, false)).invoke())
    }
}
