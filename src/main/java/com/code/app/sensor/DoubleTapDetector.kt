/*
 * Turns proximity near-to-far transitions into taps. A transition counts only if the far reading
 * arrives less than tapThreshold ms after the previous event. With enableDoubleTap off, each tap
 * is reported at once as a single tap. With it on, each tap re-posts singleTapRunnable, which
 * reports a single tap unless a second tap within doubleTapThreshold of the first cancels it and
 * reports a double tap. The no-argument Handler binds to the looper of the thread that constructs
 * the detector.
 */
package com.code.app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.Handler
import app.sensor.detector.SensorDetector
import app.logging.Timber

class DoubleTapDetector : SensorDetector(), SensorEventListener {

    companion object {
        const val PROXIMITY_NEAR = 0
        const val PROXIMITY_FAR = 1

        const val ACTION_SINGLE_TAP = 0
        const val ACTION_DOUBLE_TAP = 1

    }

    override fun getSensorType(): Int {
        return Sensor.TYPE_PROXIMITY
    }

    private var isDetecting: Boolean = false
    private var tapCount: Int = 0

    private val singleTapHandler: Handler = Handler()
    /**
     * Fires doubleTapThreshold + 20 ms after the latest tap. It clears isDetecting and tapCount so
     * the next tap starts a new sequence.
     */
    private val singleTapRunnable: Runnable = Runnable {
        isDetecting = false
        tapCount = 0
        actionListener?.onDetect(ACTION_SINGLE_TAP, this)
    }

    private var lastProximityEventTime: Long = 0
    private var lastProximityState: Int = PROXIMITY_NEAR
    private var lastDetectedEventTime: Long = 0

    var enableDoubleTap = false
    /**
     * Milliseconds after the first tap beyond which a sequence in progress is discarded and
     * restarted.
     */
    var resetDetection = 1000
    var tapThreshold = 300 // max time in near state for a near ----> far change to count as a tap
    var doubleTapThreshold = 400 // max interval between 2 single taps to treat as a double tap

    override fun initialize(context: Context) {
        super.initialize(context)
        setSamplingPeriod(100000)
        setup()
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Only a reading of exactly 0 counts as near; any other distance counts as far.
        val proximityState = if (event.values[0] == 0F) PROXIMITY_NEAR else PROXIMITY_FAR
        val currentTime = System.currentTimeMillis()
        // With tapThreshold 300, near at t=1000 and far at t=1250 is a tap, while far at t=1400 is
        // not. Either way the state and time are recorded below.
        if (currentTime - lastProximityEventTime < tapThreshold) {
            if (lastProximityState == PROXIMITY_NEAR && PROXIMITY_FAR == proximityState) {
                if (enableDoubleTap) {
                    singleTapHandler.removeCallbacks(singleTapRunnable)
                    singleTapHandler.postDelayed(singleTapRunnable, (doubleTapThreshold+20).toLong())

                    if (currentTime - lastDetectedEventTime >= resetDetection)
                        tapCount = 0

                    Timber.debug("Double tap detected ${tapCount + 1} $isDetecting, ${currentTime - lastDetectedEventTime}")

                    // The first tap stores the sequence start time that the double-tap interval is
                    // measured from.
                    if (tapCount == 0) { // just start
                        lastDetectedEventTime = currentTime
                        isDetecting = true
                        tapCount++
                    } else if (isDetecting) { // currently detecting, process rules
                        tapCount++

                        if (tapCount == 2) { // got 2 times tap
                            tapCount = 0
                            // Example: first tap at t=0 and second at t=350 gives 350 < 400, so
                            // the pending single tap is cancelled and a double tap is reported. If
                            // the second tap comes at t=450 instead, nothing is reported here, and
                            // the runnable re-posted at t=450 reports a single tap at t=870.
                            if (currentTime - lastDetectedEventTime < doubleTapThreshold) {
                                singleTapHandler.removeCallbacks(singleTapRunnable)
                                actionListener?.onDetect(ACTION_DOUBLE_TAP, this)
                            }
                        }
                    }
                } else {
                    tapCount = 0
                    actionListener?.onDetect(ACTION_SINGLE_TAP, this)
                }
            }
        }

        lastProximityEventTime = currentTime
        lastProximityState = proximityState
    }

    private fun setup() {

    }

}
