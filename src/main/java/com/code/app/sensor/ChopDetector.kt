/*
 * Samples the accelerometer at most once per CHOP_DELAY ms. It sorts the X reading into right (1),
 * left (0) or none (-1) against chopThreshold. It reports that direction to actionListener when
 * the change in the summed axes, scaled by the elapsed time, exceeds chopSpeed. Only accepted
 * samples update lastX, lastY, lastZ and lastUpdate, so each comparison is made against the
 * previous accepted sample.
 */
package com.code.app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import app.sensor.detector.SensorDetector
import kotlin.math.pow

class ChopDetector : SensorDetector(), SensorEventListener {

    companion object {
        const val DIR_NONE = -1
        const val DIR_LEFT = 0
        const val DIR_RIGHT = 1
        const val CHOP_DELAY = 200

        /**
         * Scales by 10^decimalPlace, rounds to the nearest integer and scales back. For example,
         * round(1.23456f, 2) gives 123.456, then 123, then 1.23. A NaN input fails the require
         * check with IllegalArgumentException.
         */
        fun round(value: Float, decimalPlace: Int): Float {
            var value = value
            val pow10 = 10.0.pow(decimalPlace.toDouble()).toFloat()
            value *= pow10

            require(!java.lang.Float.isNaN(value)) { "Cannot round NaN value." }
            return Math.round(value).toFloat() / pow10
        }
    }

    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()
    private var lastZ: Float = 0.toFloat()

    private var x: Float = 0.toFloat()
    private var y: Float = 0.toFloat()
    private var z: Float = 0.toFloat()
    /**
     * Starting at -1 lets the first event pass the delay check. Its diffTime is then the whole
     * current epoch time plus one, so the first speed is close to zero.
     */
    private var lastUpdate: Long = -1

    private var chopThreshold = 15f
    var chopSpeed = 700

    init {
        setSamplingPeriod(100000)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event?.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
            val values = event.values

            val curTime = System.currentTimeMillis()
            if (curTime - lastUpdate > CHOP_DELAY) {
                val diffTime = curTime - lastUpdate
                lastUpdate = curTime

                x = values[0]
                y = values[1]
                z = values[2]

                // The results match DIR_RIGHT, DIR_LEFT and DIR_NONE. A direction of -1 is still
                // reported if the speed test passes.
                val direction = when {
                    round(x, 4) > chopThreshold -> 1
                    round(x, 4) < -chopThreshold -> 0
                    else -> -1
                }

                var speed = Math.abs(x + y + z - lastX - lastY - lastZ)
                // Example: a summed change of 3 over 250 ms gives 3 / 250 * 10000 = 120. With
                // chopSpeed 700, a 250 ms gap needs a summed change above 17.5.
                speed = speed / diffTime * 10000
                if (speed > chopSpeed) {
                    actionListener?.onDetect(direction, this)
                }
                // These are stored only for accepted samples, so the next comparison spans more
                // than CHOP_DELAY ms.
                lastX = x
                lastY = y
                lastZ = z
            }
        }
    }

    override fun getSensorType(): Int {
        return Sensor.TYPE_ACCELEROMETER
    }

}
