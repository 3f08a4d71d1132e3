/*
 * Base for sensor-driven detectors. initialize resolves the application context, SensorManager and
 * default sensor for the subclass's type. start registers this object for events at
 * samplingPeriod, stop unregisters it, and release does the same and drops every reference, so
 * initialize must run again before reuse. Subclasses supply getSensorType and the event callback
 * and must call through to the @CallSuper methods. isListening keeps start from registering twice.
 */
package app.sensor.detector

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.annotation.CallSuper

abstract class SensorDetector : SensorEventListener {

    protected var detectorListener: DetectorListener? = null

    protected var isListening: Boolean = false

    protected var appContext: Context? = null

    var sensorMgr: SensorManager? = null

    var sensor: Sensor? = null

    var samplingPeriod = SensorManager.SENSOR_DELAY_UI

    abstract fun getSensorType(): Int

    val sensorType: Int
        @JvmName("sensorTypeValue") get() = getSensorType()

    /** The listener that hears this detector's actions. */
    val actionListener: DetectorListener?
        @JvmName("currentActionListener") get() = getActionListener()

    /** Microseconds between sensor events (or one of the SensorManager.SENSOR_DELAY_ values). */
    @JvmName("updateSamplingPeriod")
    fun setSamplingPeriod(period: Int) {
        // Read only at registration, so a new period takes effect at the next start after a stop.
        samplingPeriod = period
    }

    open fun getActionListener(): DetectorListener? = detectorListener

    open fun setActionListener(detectorListener: DetectorListener?) {
        this.detectorListener = detectorListener
    }

    @CallSuper
    open fun initialize(context: Context) {
        this.appContext = context.applicationContext
        // The safe cast leaves sensorMgr null if the service is unavailable, and later starts then
        // return false.
        this.sensorMgr = appContext?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        // getDefaultSensor gives null when the device lacks this type, leaving isListening false
        // after start.
        this.sensor = sensorMgr?.getDefaultSensor(sensorType)
    }

    @CallSuper
    @Synchronized
    open fun release() {
        isListening = false
        // Must run before sensorMgr is nulled, since it unregisters through the manager.
        stopSensor(sensor)
        sensorMgr = null
        sensor = null
        appContext = null
        detectorListener = null
    }

    @CallSuper
    @Synchronized
    open fun start() {
        // While listening, a second start returns without registering again.
        if(isListening) return
        isListening = startSensor(sensor)
    }

    /**
     * @return
     * true - listener registered
     * false - sensor not available or registration failed
     */
    fun startSensor(sensor: Sensor?): Boolean {
        // Stays null when the sensor or manager is null, which the return maps to false.
        var success: Boolean? = null
        sensor?.also {
            success = sensorMgr?.registerListener(this, it, samplingPeriod)
            if(success == false){
                //unregister on failure
                sensorMgr?.unregisterListener(this, it)
            }
        }
        return success ?: false
    }

    @CallSuper
    @Synchronized
    open fun stop() {
        stopSensor(sensor)
        isListening = false
    }

    /**
     * A no-op when the sensor or manager is null, as after release.
     */
    fun stopSensor(sensor: Sensor?) {
        sensor?.also {
            sensorMgr?.unregisterListener(this, it)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
