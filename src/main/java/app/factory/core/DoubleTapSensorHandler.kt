/*
 * Turns sensor gestures into playback commands through MusicPlayerHelper, gated by preferences.
 * Each detection reads the double-tap and slide switches. It then stops if sensors are disabled or
 * the screen is locked. Action 1 runs the user's chosen double-tap action, and action 0 skips to
 * the next track. Each playback change is followed by refreshUi.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.sensor.detector.DetectorListener
import app.sensor.detector.SensorDetector
import app.cast.player.PlaybackController
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber

class DoubleTapSensorHandler : DetectorListener {
    override fun onDetect(action: Int, detector: SensorDetector) {
        Timber.d("Sensor action detect double tap $action")
        // When the preferences are unset, double tap defaults to off and slide to on; both reads
        // need preferences and context to be non-null.
        val hasDoubleTap =
            MusicPlayerHelper.preferences!!.getBoolean(MusicPlayerHelper.context!!.getString(R.string.pref_key_playback_sensor_double_tap), false)
        val hasPlaybackSensorNext =
            MusicPlayerHelper.preferences!!.getBoolean(MusicPlayerHelper.context!!.getString(R.string.pref_key_enable_playback_sensor_slide), true)

        if (MusicPlayerHelper.isSensorDisabled) {
            // Sensor detection is disabled
            return
        }

        if (MusicPlayerHelper.isScreenLocked) {
            // Actions are locked
            return
        }

        when (action) {
            // Double tap
            1 -> if (hasDoubleTap) {
                // Defaults to toggling play, and an unrecognized action string does nothing. Next,
                // previous and reshuffle run only while playback is active, but toggle runs
                // regardless. The player from getPlayer is assumed to be a PlaybackController.
                when (MusicPlayerHelper.preferences!!.getString(
                    MusicPlayerHelper.context!!.getString(R.string.pref_key_playback_sensor_double_tap_action),
                    "action_toggle_play"
                )) {
                    "action_next" -> if ((MusicPlayerHelper.getPlayer() as PlaybackController).isPlaybackActive) {
                        MusicPlayerHelper.skipNext()
                        MusicPlayerHelper.refreshUi()
                    }

                    "action_toggle_play" -> {
                        MusicPlayerHelper.togglePlayPause(null)
                        MusicPlayerHelper.refreshUi()
                    }

                    "action_previous" -> if ((MusicPlayerHelper.getPlayer() as PlaybackController).isPlaybackActive) {
                        MusicPlayerHelper.skipPrevious()
                        MusicPlayerHelper.refreshUi()
                    }

                    "action_reshuffle" -> if ((MusicPlayerHelper.getPlayer() as PlaybackController).isPlaybackActive) {
                        (MusicPlayerHelper.getPlayer() as PlaybackController).setShuffleMode(true, randomMode = true)
                        // Shuffle is turned on in two places: on the player with random mode, and
                        // in the helper.
                        MusicPlayerHelper.setShuffleEnabled(true)
                        MusicPlayerHelper.refreshUi()
                    }
                }
            }
            // Slide
            0 -> if (hasPlaybackSensorNext &&
                (MusicPlayerHelper.getPlayer() as PlaybackController).isPlaybackActive
            ) {
                MusicPlayerHelper.skipNext()
                MusicPlayerHelper.refreshUi()
            }
        }
    }
}
