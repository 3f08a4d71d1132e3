/*
 * Reports a wave when the proximity sensor goes from near to far less than waveThreshold ms after
 * the previous event, as when something passes quickly over the sensor. Further waves are
 * suppressed until more than waveDelay ms have passed since the last report. The state and time
 * are always recorded at the end of each event.
 */
package com.code.app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import app.sensor.detector.SensorDetector

class WaveClickDetector: SensorDetector(), SensorEventListener {

    companion object {
        const val PROXIMITY_NEAR = 1
        const val PROXIMITY_FAR = 0
        const val ACTION_WAVE = 1
    }

    override fun getSensorType(): Int {
        return Sensor.TYPE_PROXIMITY
    }

    private var lastProximityEventTime: Long = 0
    private var lastProximityState: Int = PROXIMITY_FAR

    private var lastDetectedEventTime = 0L

    var waveThreshold = 300
    var waveDelay = 2000

    init {
        setSamplingPeriod(100000)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val proximityState = if (event.values[0] == 0F) PROXIMITY_NEAR else PROXIMITY_FAR

        val currentTime = System.currentTimeMillis()
        if (currentTime - lastProximityEventTime < waveThreshold) {
            if (PROXIMITY_NEAR == lastProximityState && proximityState == PROXIMITY_FAR) {
                // Example: with a previous report at t=5000, a wave at t=6500 gives 1500, which is
                // not above 2000, so it is dropped. Because lastDetectedEventTime starts at 0, the
                // first wave is never dropped.
                if (currentTime - lastDetectedEventTime > waveDelay) { // event should not triggered 2 times in short build-in delay
                    lastDetectedEventTime = currentTime
                    actionListener?.onDetect(ACTION_WAVE, this)
                }
            }
        }

        lastProximityEventTime = currentTime
        lastProximityState = proximityState
    }

}
