package app.factory.core

import com.flowiemusic.tiles.mp3.player.magictiles.R
import d3.g0.h2

class SensorToggleAction(val sensorEnabled: Boolean) : Function0<Unit> {
    override fun invoke() {
        // false shows the enabled message and true shows the disabled one.
        if (!sensorEnabled)
            MusicPlayerHelper.context.h2(R.string.message_sensor_enabled)
        else
            MusicPlayerHelper.context.h2(R.string.message_sensor_disabled)
    }
}
