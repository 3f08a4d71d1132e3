package app.factory.core

import app.util.showToast
import com.code.app.factory.core.MusicPlayerHelper
import com.flowiemusic.tiles.mp3.player.magictiles.R

/** Tells the user the new sensor state after the notification toggle; wasEnabled is the state before it. */
class SensorToastCallback(private val wasEnabled: Boolean) : () -> Unit {
    override fun invoke() {
        MusicPlayerHelper.instance.context.showToast(
            if (wasEnabled) R.string.message_sensor_disabled else R.string.message_sensor_enabled
        )
    }
}
