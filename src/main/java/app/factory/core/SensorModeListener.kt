/*
 * Sets the shared sensor-mode flag on each detection: a value of exactly 1 turns it on, and any
 * other value turns it off.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.sensor.detector.DetectorListener
import app.sensor.detector.SensorDetector

internal class SensorModeListener: DetectorListener {

    override fun onDetect(proximityValue: Int, detector: SensorDetector) {
        MusicPlayerHelper.sensorModeActive = 1 == proximityValue
    }

}
