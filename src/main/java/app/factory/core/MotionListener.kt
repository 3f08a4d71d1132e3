/*
 * Reacts to sensor detections. Only when sensor actions are neither paused nor busy, the detector
 * reports state 1, and playback is active does it run the sensor action and then send its
 * notification. Any other state, or a paused, busy or inactive player, does nothing.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.cast.player.PlaybackController
import app.sensor.detector.DetectorListener
import app.sensor.detector.SensorDetector

class MotionListener : DetectorListener {
    override fun onDetect(state: Int, detector: SensorDetector) {
        if (!MusicPlayerHelper.isSensorPaused) {
            if (!MusicPlayerHelper.isSensorBusy) {
                if (state == 1 && (MusicPlayerHelper.player() as PlaybackController).isPlaybackActive()) {
                    MusicPlayerHelper.handleSensorAction()
                    MusicPlayerHelper.notifySensorAction()
                }
            }
        }
    }
}
