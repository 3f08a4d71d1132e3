/*
 * Routes each changed preference key to its matching refresh. Sensor keys reset the detectors, and
 * widget-cover keys trigger the widget refresh. The other keys adjust the notification, audio
 * focus, media loading, lock screen or media session. A key that matches none, null included, is
 * ignored.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import android.content.SharedPreferences
import app.cast.player.PlaybackController
import app.widget.WidgetUpdater
import com.flowiemusic.tiles.mp3.player.magictiles.R

internal object PreferenceChangeListener : SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * sharedPreferences is never read; only the key name decides the action.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, str: String?) {
        val appContext = MusicPlayerHelper.appContext()
        // Each key is looked up from resources on every call, so the comparisons follow the
        // resource values rather than fixed strings.
        val enable_playback_sensors = appContext.getString(R.string.pref_key_enable_playback_sensors)
        val enable_playback_sensor_chop = appContext.getString(R.string.pref_key_enable_playback_sensor_chop)
        val playback_sensor_chop_sensitive = appContext.getString(R.string.pref_key_playback_sensor_chop_sensitive)
        val enable_playback_sensor_slide = appContext.getString(R.string.pref_key_enable_playback_sensor_slide)
        val playback_sensor_slide_sensitive = appContext.getString(R.string.pref_key_playback_sensor_slide_sensitive)
        val enable_playback_sensor_long_cover = appContext.getString(R.string.pref_key_enable_playback_sensor_long_cover)
        val playback_sensor_long_cover_sensitive = appContext.getString(R.string.pref_key_playback_sensor_long_cover_sensitive)
        val playback_sensor_double_tap = appContext.getString(R.string.pref_key_playback_sensor_double_tap)
        val player_widget_enable_cover = appContext.getString(R.string.pref_key_player_widget_enable_cover)
        val player_widget_enable_cover_blur = appContext.getString(R.string.pref_key_player_widget_enable_cover_blur)
        val playback_show_notification_sensor_button = appContext.getString(R.string.pref_key_playback_show_notification_sensor_button)
        val disable_audio_focus = appContext.getString(R.string.pref_key_disable_audio_focus)
        val audio_black_list_folder = appContext.getString(R.string.pref_key_audio_black_list_folder)
        val audio_scanner_min_duration = appContext.getString(R.string.pref_key_audio_scanner_min_duration)
        val show_lock_screen_artwork = appContext.getString(R.string.pref_key_show_lock_screen_artwork)
        val show_lock_screen_artwork_blur = appContext.getString(R.string.pref_key_show_lock_screen_artwork_blur)
        val playback_enable_transition = appContext.getString(R.string.pref_key_playback_enable_transition)
        // Branches are tried in order and only the first match runs; each key appears in just one
        // branch.
        when {
            // Any sensor setting change drops the detectors and sets them up again from the settings.
            str == enable_playback_sensors ||
            str == enable_playback_sensor_chop ||
            str == playback_sensor_chop_sensitive ||
            str == enable_playback_sensor_slide ||
            str == playback_sensor_slide_sensitive ||
            str == enable_playback_sensor_long_cover ||
            str == playback_sensor_long_cover_sensitive ||
            str == playback_sensor_double_tap -> MusicPlayerHelper.disableSensors()
            // Either cover setting triggers the widget refresh with only the context.
            str == player_widget_enable_cover ||
            str == player_widget_enable_cover_blur -> WidgetUpdater.refreshWidgets(appContext)
            // Without a playback source this change is skipped; the cast assumes the source is a
            // PlaybackController.
            str == playback_show_notification_sensor_button -> {
                val playbackSource = MusicPlayerHelper.playbackSource
                if (playbackSource != null) {
                    (playbackSource as PlaybackController).refreshNotification()
                }
            }
            str == disable_audio_focus -> {
                val playbackSource = MusicPlayerHelper.playbackSource
                if (playbackSource != null) {
                    // The stored flag is inverted: turning the disable option on passes false, and
                    // a missing value reads as false and passes true.
                    val z = !MusicPlayerHelper.preferences.getBoolean(disable_audio_focus, false)
                    (playbackSource as PlaybackController).applyAudioAttributes(z)
                }
            }
            str == audio_black_list_folder ||
            str == audio_scanner_min_duration -> MusicPlayerHelper.reloadMedia()
            // The lock-screen refresh runs before the notification refresh. Unlike the branches
            // above, this one goes through controller() and has no null check.
            str == show_lock_screen_artwork ||
            str == show_lock_screen_artwork_blur -> {
                MusicPlayerHelper.refreshLockScreen()
                (MusicPlayerHelper.controller() as PlaybackController).refreshNotification()
            }
            // Transitions default to on: an absent value enables the media session, and only a
            // stored false disables it.
            str == playback_enable_transition -> {
                (MusicPlayerHelper.controller() as PlaybackController).setMediaSessionEnabled(
                    MusicPlayerHelper.preferences.getBoolean(playback_enable_transition, true)
                )
            }
        }
    }
}
