/*
 * Infers from accelerometer magnitude whether the device is moving, then reports pick-up and
 * put-down. Each event updates mAccel, a decaying sum of magnitude changes. Its absolute value
 * accumulates in hitSum while hitCount is at most sampleSize; on the next event hitSum is divided
 * by sampleSize and compared with movingThreshold. isMoving becomes true at once but becomes false
 * only after timeBeforeDeclaringStationary ms without movement.
 */
package com.code.app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.sensor.detector.SensorDetector

class PickupDeviceDetector: SensorDetector(), SensorEventListener {

    companion object {
        const val STATIONARY_THRESHOLD = 5f
        const val ACTION_PICK_UP = 1
        const val ACTION_PUT_DOWN = 0
    }

    private var lastTimeMovementDetected = System.currentTimeMillis()
    private var isMoving = false

    private var mAccelCurrent = SensorManager.GRAVITY_EARTH
    private var mAccel = SensorManager.GRAVITY_EARTH

    private var hitSum: Double = 0.toDouble()
    private var hitResult: Double = 0.toDouble()

    var sampleSize = 20

    var movingThreshold = 0.15f // changes the movement sensitivity

    private var hitCount = 0
    private var hitCountStationary = 0

    var timeBeforeDeclaringStationary: Long = 3000

    override fun initialize(context: Context) {
        super.initialize(context)

        setSamplingPeriod(100000)
    }

    override fun getSensorType(): Int {
        return Sensor.TYPE_ACCELEROMETER
    }

    override fun onSensorChanged(event: SensorEvent) {
        val mySensor = event.sensor

        if (mySensor.type != sensorType) {
            return
        }

        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        val mAccelLast = mAccelCurrent
        mAccelCurrent = Math.sqrt((x * x + y * y + z * z).toDouble()).toFloat()
        val delta = mAccelCurrent - mAccelLast
        // Previous mAccel decays by 0.9 per event. Because it starts at GRAVITY_EARTH, the first
        // windows on a still device average well above movingThreshold, so isMoving starts out
        // true.
        mAccel = mAccel * 0.9f + delta

        // Make this higher or lower according to how much
        // motion you want to detect
        if (hitCount <= sampleSize) {
            hitCount++
            hitSum += Math.abs(mAccel)
        } else {
            // This branch only evaluates and resets the window; this event's mAccel is not added
            // to the new sum.
            hitResult = hitSum / sampleSize

            if (hitResult > movingThreshold) {
                lastTimeMovementDetected = System.currentTimeMillis()
                isMoving = true
            } else if (System.currentTimeMillis() - lastTimeMovementDetected > timeBeforeDeclaringStationary) {
                isMoving = false;
            }

            hitCount = 0
            hitSum = 0.toDouble()
            hitResult = 0.toDouble()
        }

        // 11 is slightly above GRAVITY_EARTH. This reports on every qualifying event while moving,
        // not once per pick-up.
        if (mAccelCurrent > 11 && isMoving) { // pick phone
            actionListener?.onDetect(ACTION_PICK_UP, this)
        } else if (!isMoving && Math.abs(z) > STATIONARY_THRESHOLD) {
            // Counts qualifying events without resetting on events that fail the test. The
            // put-down report comes on the event after the count reaches sampleSize.
            if (hitCountStationary < sampleSize)
                hitCountStationary++
            else {
                actionListener?.onDetect(ACTION_PUT_DOWN, this)
                hitCountStationary = 0
            }
        }
    }
}
