/*
 * Shows a toast after the sensor setting is toggled. A false sensorEnabled shows the enabled
 * message, and a true one shows the disabled message.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.util.showToast
import com.flowiemusic.tiles.mp3.player.magictiles.R

class SensorToggleAction(val sensorEnabled: Boolean) : Function0<Unit> {
    override fun invoke() {
        if (!sensorEnabled)
            MusicPlayerHelper.context.showToast(R.string.message_sensor_enabled)
        else
            MusicPlayerHelper.context.showToast(R.string.message_sensor_disabled)
    }
}
