/*
 * Keeps at most one SensorDetector per class. The first acquire builds the detector by reflection,
 * initializes it and attaches the listener, while later acquires only swap the listener. Methods
 * that touch the map lock on the registry, and releasing or removing a detector also unregisters
 * its sensor.
 */
package app.sensor.detector

import android.content.Context

class DetectorRegistry {

    val detectors = HashMap<Class<*>, SensorDetector>()

    @Synchronized
    fun <T : SensorDetector> acquire(
        context: Context,
        clazz: Class<T>,
        listener: DetectorListener
    ): T {
        val detector = if(!detectors.containsKey(clazz)){
            // Reflection needs a no-argument constructor; a missing or inaccessible one throws.
            clazz.getDeclaredConstructor().newInstance().let {
                it.initialize(context)
                it.setActionListener(listener)
                register(clazz, it)
            }
        } else {
            val temp = detectors[clazz] as T
            // The new listener replaces the previous one; detectors hold one listener at a time.
            temp.setActionListener(listener)
            temp
        }
        return detector as T
    }

    @Synchronized
    fun <T : SensorDetector> register(clazz: Class<T>, t: T): T {
        // The first instance registered for a class wins; a later duplicate is dropped and the
        // stored one returned.
        if (!detectors.containsKey(clazz)) {
            detectors[clazz] = t
        }
        return detectors[clazz] as T
    }

    @Synchronized
    fun releaseAll() {
        detectors.forEach {
            it.value.release()
        }
        // Cleared after releasing, so the next acquire builds fresh detectors.
        detectors.clear()
    }

    @Synchronized
    fun remove(clazz: Class<out SensorDetector>) {
        // Only a registered detector is released; an absent class is a no-op.
        detectors.remove(clazz)?.release()
    }

    /** A detector turned off in the settings is released. */
    fun release(clazz: Class<out SensorDetector>) = remove(clazz)

    @Synchronized
    fun startAll() {
        detectors.forEach {
            it.value.start()
        }
    }

}
