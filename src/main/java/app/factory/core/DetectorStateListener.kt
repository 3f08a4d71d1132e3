/*
 * On a detector event with value 1, and only when no cast session is connected or pending, clears
 * the current media and resumes playback.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.sensor.detector.DetectorListener
import app.sensor.detector.SensorDetector

class DetectorStateListener : DetectorListener {
    override fun onDetect(
        i: Int,
        detector: SensorDetector
    ) {
        if (!MusicPlayerHelper.isCastConnected && !MusicPlayerHelper.isCastPending && i == 1
        ) {
            MusicPlayerHelper.setCurrentMedia(null)
            MusicPlayerHelper.resumePlayback()
        }
    }
}
