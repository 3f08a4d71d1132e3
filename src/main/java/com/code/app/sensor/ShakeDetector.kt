/*
 * Detects shakes from the same decaying change in acceleration magnitude used by mAccel. Once
 * mAccel exceeds threshold, the detector enters a shaking state. It reports a shake after
 * shakeCountDeclaring further events and then resets.
 */
package com.code.app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.sensor.detector.SensorDetector

class ShakeDetector : SensorDetector(), SensorEventListener {

    companion object {
        const val ACTION_SHAKE = 1
    }

    private var lastTimeShakeDetected = System.currentTimeMillis()
    private var mAccelCurrent = SensorManager.GRAVITY_EARTH
    private var mAccel = 0f

    private var isShaking = false
    private var shakeCount = 0

    var threshold = 3f

    var shakeCountDeclaring = 5 // times

    init {
        setSamplingPeriod(100000)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val values = event.values
        val x = values[0]
        val y = values[1]
        val z = values[2]
        val mAccelLast = mAccelCurrent
        mAccelCurrent = Math.sqrt((x * x + y * y + z * z).toDouble()).toFloat()
        val delta = mAccelCurrent - mAccelLast
        // mAccel starts at 0, and a still device keeps delta near 0. For example, a jump in
        // magnitude from 9.8 to 14 gives mAccel 4.2, which is above the default threshold of 3.
        mAccel = mAccel * 0.9f + delta

        if (mAccel > threshold && !isShaking) {
            lastTimeShakeDetected = System.currentTimeMillis()
            isShaking = true
        } else if (isShaking) {
            shakeCount++
            if (shakeCount >= shakeCountDeclaring) {
                isShaking = false
                shakeCount = 0
                actionListener?.onDetect(ACTION_SHAKE, this)
            }
        }
    }

    override fun getSensorType(): Int {
        return Sensor.TYPE_ACCELEROMETER
    }
}
