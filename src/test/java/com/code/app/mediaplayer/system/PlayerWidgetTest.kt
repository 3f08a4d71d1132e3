package com.code.app.mediaplayer.system

import android.appwidget.AppWidgetManager
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.cast.player.PlaybackState
import app.widget.PlayerWidgetProvider
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.mediaplayer.PlaybackTestSongs.playFromTheStart
import com.code.app.start.AppStart
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home-screen widget shows the playing song and the play state, its button pauses, and it follows the artwork setting. */
@RunWith(RobolectricTestRunner::class)
class PlayerWidgetTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun theWidgetFollowsThePlayerAndItsButtonPauses() {
        val (activity, player) = playFromTheStart()
        val playing = MusicPlayerHelper.currentMedia.value!!
        val widgets = shadowOf(AppWidgetManager.getInstance(AppStart.app()))
        // The user puts the player widget on the home screen.
        val id = widgets.createWidget(PlayerWidgetProvider::class.java, R.layout.widget_player)
        // The launcher tells the widget its size (dp).
        AppWidgetManager.getInstance(AppStart.app()).updateAppWidgetOptions(id, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250); putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 250)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 80); putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 80)
        })
        val widget = widgets.getViewFor(id)
        assertTrue(AppStart.idleUntil { widget.findViewById<TextView>(R.id.tvWidgetTitle).text.toString() == playing.title })
        assertEquals(playing.singer, widget.findViewById<TextView>(R.id.tvWidgetArtist).text.toString())
        assertEquals(R.drawable.exo_notification_pause, playIcon(widgets.getViewFor(id)))

        // Its play button pauses; the widget shows the paused state.
        widgets.getViewFor(id).findViewById<View>(R.id.ibWidgetPlay).performClick()
        assertTrue(AppStart.idleUntil { player.playbackState == PlaybackState.PAUSED })
        assertTrue(AppStart.idleUntil { playIcon(widgets.getViewFor(id)) == R.drawable.exo_notification_play })
        // The artwork (the default one: the song has none) comes as a bitmap of the widget's size.
        val size = (250 * activity.resources.displayMetrics.density).toInt() to (80 * activity.resources.displayMetrics.density).toInt()
        assertTrue(AppStart.idleUntil {
            val cover = (widgets.getViewFor(id).findViewById<ImageView>(R.id.ivWidgetCover).drawable as? BitmapDrawable)?.bitmap
            cover != null && cover.width to cover.height == size
        })

        // Settings: widget artwork off; the widget drops the cover.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putBoolean(activity.getString(R.string.pref_key_player_widget_enable_cover), false).apply()
        assertTrue(AppStart.idleUntil { widgets.getViewFor(id).findViewById<View>(R.id.ivWidgetCover).visibility == View.GONE })
    }

    private fun playIcon(widget: View): Int = shadowOf(widget.findViewById<ImageView>(R.id.ibWidgetPlay).drawable).createdFromResId
}
