/*
 * Reports a long cover when the proximity sensor goes from near to far after the previous event
 * was between longCoverThreshold and longCoverThreshold + LONG_COVER_THRESHOLD_MAX ms earlier. The
 * time and state are updated before the check, so the interval is always between this event and
 * the one before it. Reports are spaced more than LONG_COVER_DETECT_DELAY ms apart.
 */
package com.code.app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import app.sensor.detector.SensorDetector

class LongCoverDetector : SensorDetector(), SensorEventListener {

    companion object {
        const val PROXIMITY_NEAR = 1
        const val PROXIMITY_FAR = 0

        const val ACTION_LONG_COVER = 1

        const val LONG_COVER_DETECT_DELAY = 2000
        const val LONG_COVER_THRESHOLD_MAX = 2000
    }

    override fun getSensorType(): Int {
        return Sensor.TYPE_PROXIMITY
    }

    private var lastProximityEventTime: Long = 0
    private var lastProximityState: Int = PROXIMITY_FAR

    private var lastDetectedEventTime = 0L

    var longCoverThreshold = 1500

    init {
        setSamplingPeriod(100000)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val proximityState = if (event.values[0] == 0F) PROXIMITY_NEAR else PROXIMITY_FAR

        val currentTime = System.currentTimeMillis()
        val diffTime = currentTime - lastProximityEventTime
        lastProximityEventTime = currentTime

        // The previous state is saved before being overwritten, so the transition check can still
        // see it.
        val proximityState2 = lastProximityState
        lastProximityState = proximityState

        // With the default 1500, near at t=0 and far at t=2000 gives a diffTime of 2000, inside
        // 1500..3500, so it fires. Far at t=4000 is outside the range.
        if (longCoverThreshold <= diffTime && longCoverThreshold+LONG_COVER_THRESHOLD_MAX >= diffTime) {
            if (PROXIMITY_NEAR == proximityState2 && proximityState == PROXIMITY_FAR) { // swap stage
                if (currentTime - lastDetectedEventTime > LONG_COVER_DETECT_DELAY) { // event should not triggered 2 times in short build-in delay
                    lastDetectedEventTime = currentTime
                    actionListener?.onDetect(ACTION_LONG_COVER, this)
                }
            }
        }

    }

}
