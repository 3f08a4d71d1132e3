/*
 * Supplies notification actions that switch the stored playback-sensor preference on or off.
 * getCustomActions shows at most one button, and only while the show-button preference is on. That
 * button offers the opposite of the current state. handleAction inverts the stored flag, refreshes
 * the notification and posts a toast on the main thread. All state is reached through
 * MusicPlayerHelper.instance, and both preferences count as true when unset.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.extensions.runOnMainThread
import android.content.Intent
import app.cast.player.MediaActionsProvider
import app.media.data.MediaNotificationAction
import com.flowiemusic.tiles.mp3.player.magictiles.R

class SensorToggleHandler(helper : MusicPlayerHelper) : MediaActionsProvider  {
    private val enableItem = MediaNotificationAction("enable_sensors", R.drawable.ic_blur_off_black_24dp)
    private val disableItem = MediaNotificationAction("disable_sensors", R.drawable.ic_blur_on_black_24dp)

    override fun getActions(): List<MediaNotificationAction> {
        return listOf(enableItem, disableItem)
    }

    override fun getCustomActions(): List<MediaNotificationAction> {
        if (!MusicPlayerHelper.instance.preferences.getBoolean(
                MusicPlayerHelper.instance.context.getString(R.string.pref_key_playback_show_notification_sensor_button),
                true
            )) {
            // An empty list hides the sensor button from the notification entirely.
            return arrayListOf()
        }

        // Sensors currently on means the button offered is the one that turns them off, and the
        // reverse.
        return if (MusicPlayerHelper.instance.preferences.getBoolean(MusicPlayerHelper.instance.context.getString(R.string.pref_key_enable_playback_sensors), true)) {
            listOf(disableItem)
        } else {
            listOf(enableItem)
        }
    }

    override fun handleAction(action: String, intent: Intent) {
        // Read before the write, so SensorToastCallback receives the state as it was before this
        // toggle.
        val currentState = MusicPlayerHelper.instance.preferences.getBoolean(MusicPlayerHelper.instance.context.getString(R.string.pref_key_enable_playback_sensors), true)
        when (action) {
            // Either key inverts the current value rather than setting a fixed one, so a stale
            // button still flips the state.
            enableItem.action, disableItem.action -> {
                MusicPlayerHelper.instance.preferences.edit()
                    .putBoolean(MusicPlayerHelper.instance.context.getString(R.string.pref_key_enable_playback_sensors), !currentState).apply()
                MusicPlayerHelper.instance.sourceMarker?.refreshNotification()
                runOnMainThread(MusicPlayerHelper.instance.context, SensorToastCallback(currentState))
            }
        }
    }
}

/** The notification action's key, which handleAction receives. */
private val MediaNotificationAction.action: String get() = key
