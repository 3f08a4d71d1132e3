/*
 * Tests the sensor gestures. The first test uses a DetectorRegistry with a LongCoverDetector on a
 * shadow proximity sensor. A near reading, a real 1.7 s wait and then a far reading must give one
 * long-cover action, and releaseAll must leave no sensor listener. The second test starts the full
 * app playing through playFromTheStart. It presses Pause, then the notification's sensor button,
 * and waits until the sensor preference turns false. The local server starts once for the class,
 * and AppStart.close runs after each test.
 */
package com.code.app.mediaplayer

import android.app.NotificationManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.preference.PreferenceManager
import app.cast.player.PlaybackState
import app.sensor.detector.DetectorListener
import app.sensor.detector.DetectorRegistry
import app.sensor.detector.SensorDetector
import com.code.app.mediaplayer.PlaybackTestSongs.playFromTheStart
import com.code.app.sensor.LongCoverDetector
import com.code.app.start.AppStart
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Motion and proximity gestures: the player's detector registry hears a long cover of the proximity sensor; the notification's sensor button turns the sensors off. */
@RunWith(RobolectricTestRunner::class)
class PlaybackSensorTest {
    companion object {
        /**
         * Runs once before any test in the class.
         */
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    @Config(application = android.app.Application::class)
    fun aLongCoverOfTheProximitySensorIsDetected() {
        // This test uses a plain Application, so the app's own start-up does not run and only the
        // registry and its detector are involved.
        val app = RuntimeEnvironment.getApplication()
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Robolectric's SensorManager has no proximity sensor until one is added, and the detector
        // needs one to register.
        val proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY)
        shadowOf(sensorManager).addSensor(proximity)
        val actions = ArrayList<Int>()
        val registry = DetectorRegistry()
        registry.acquire(app, LongCoverDetector::class.java, object : DetectorListener {
            override fun onDetect(sensorType: Int, detector: SensorDetector) { actions.add(sensorType) }
        })
        registry.startAll()

        val events = shadowOf(sensorManager)
        // A reading of 0 means the sensor is covered.
        events.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(floatArrayOf(0f)).setTimestamp(1L).build())
        // The two events' timestamps are only 1 apart, so the real sleep sets the length of the
        // cover.
        Thread.sleep(1700)   // covered for 1.7 s, then uncovered
        events.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(floatArrayOf(5f)).setTimestamp(2L).build())

        assertEquals(listOf(LongCoverDetector.ACTION_LONG_COVER), actions)
        registry.releaseAll()
        // After releaseAll, no listener remains registered on the SensorManager.
        assertEquals(0, shadowOf(sensorManager).getListeners().size)
    }

    @Test
    fun theNotificationsSensorButtonTurnsTheSensorsOffAfterAPause() {
        val (activity, player) = playFromTheStart()
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        // single fails if there is not exactly one player-channel notification, or not exactly one
        // action with the given title.
        fun action(title: String) = notifications.allNotifications
            .single { it.channelId == activity.getString(R.string.notification_channel_id_player) }.actions.single { it.title.toString() == title }
        // Sends the PendingIntent the way a tap on the notification button would.
        action("Pause").actionIntent.send()
        assertTrue(AppStart.idleUntil { player.playbackState == PlaybackState.PAUSED })
        AppStart.idle(500)

        action("disable_sensors").actionIntent.send()
        val sensors = activity.getString(R.string.pref_key_enable_playback_sensors)
        // The preference is read with a default of true, so the wait only ends once a false value
        // has been stored.
        assertTrue(AppStart.idleUntil { !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(sensors, true) })
    }
}
