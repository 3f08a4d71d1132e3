package com.code.app.mediaplayer.system

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.extensions.adjustColorContrast
import app.extensions.darkenColor
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.mediaplayer.PlaybackTestSongs.playFromTheStart
import com.code.app.start.AppStart
import com.code.app.start.shownView
import com.code.domain.app.model.ColorPalette
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The song that comes up gives the now-playing colours from its artwork palette, the accent contrast-adjusted;
 * the library screen's tabs take them.
 */
@RunWith(RobolectricTestRunner::class)
class NowPlayingColorsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun theNextSongsPaletteBecomesTheNowPlayingColours() {
        val (activity, player) = playFromTheStart()
        // The next song's artwork palette, as the library keeps it with the track: a dark background and a vibrant
        // swatch too dark to stand out on it.
        val next = MusicPlayerHelper.mediaList.value!!.first { it.id == player.getMediaItem(1).id }
        val background = Color.rgb(30, 30, 40)
        val vibrant = Color.rgb(40, 30, 90)
        next.colorDominant = ColorPalette(background = background)
        next.colorVibrant = ColorPalette(background = vibrant, bodyTextColor = Color.WHITE)

        MusicPlayerHelper.skipNext()
        assertTrue(AppStart.idleUntil { MusicPlayerHelper.currentMedia.value === next })
        val colors = MusicPlayerHelper.bindingModel
        assertEquals(background, colors.background)
        assertEquals(adjustColorContrast(vibrant, background, 1.2f), colors.accent)
        assertNotEquals(vibrant, colors.accent)
        assertEquals(Color.WHITE, colors.text)

        // The library screen's tabs take the accent.
        activity.findViewById<RecyclerView>(R.id.mainListView).scrollToPosition(2)
        var tabs: TabLayout? = null
        assertTrue(AppStart.idleUntil { tabs = shownView(activity.window.decorView, R.id.tabLayout) as TabLayout?; tabs != null })
        assertTrue(AppStart.idleUntil {
            tabs!!.tabTextColors!!.getColorForState(intArrayOf(android.R.attr.state_selected), 0) == darkenColor(colors.accent, 1.2f)
        })
    }
}
