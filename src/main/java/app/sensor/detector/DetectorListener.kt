/*
 * Receives detections, identified by sensor type and the reporting detector.
 */
package app.sensor.detector

interface DetectorListener {
    fun onDetect(sensorType: Int, detector: SensorDetector)
}
