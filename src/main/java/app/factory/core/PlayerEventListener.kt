/*
 * Reacts to player events through shared helper state. Repeat-mode and playback-state changes
 * drive queue, notification, widget and detector updates. Errors become a toast and a log entry,
 * and the end of playback saves the queue's item ids to preferences. release tears down the
 * watchers, listeners, receiver, detectors, server, download manager and audio effects the helper
 * holds, and leaves each of those fields null or false.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.util.showToastText
import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.cast.player.PlaybackController
import app.cast.player.PlaybackState
import app.cast.player.PlayerListenerAdapter
import app.equalizer.AudioEffectState
import app.media.error.MediaException
import com.code.app.sensor.DoubleTapDetector
import com.code.app.sensor.LongCoverDetector
import com.code.app.sensor.PocketModeDetector
import com.code.app.sensor.WaveClickDetector
import app.util.NetworkUtils
import app.widget.WidgetUpdater
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.upstream.HttpDataSource
import app.logging.Timber
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection

internal class PlayerEventListener: PlayerListenerAdapter() {

    override fun onRepeatModeChanged(repeatMode: Int) {
        // Only a mode that differs from the last recorded one refreshes the queue, and only while
        // playback is active; a repeated value does nothing.
        if (MusicPlayerHelper.lastRepeatMode != repeatMode) {
            val controller = MusicPlayerHelper.controller() as PlaybackController
            if (controller.isPlaybackActive) {
                MusicPlayerHelper.refreshQueue()
            }
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        // The playing item changed: its colours become the now-playing ones (and it the current media), and its
        // own equalizer settings, if any, go on the session.
        MusicPlayerHelper.updateNowPlayingColors(height)
        MusicPlayerHelper.refreshEqualizer()
        WidgetUpdater.refreshWidgets(MusicPlayerHelper.appContext(), true, height)
    }

    /**
     * After this runs, the helper's server, use case, source, download manager and effect fields
     * are all null.
     */
    fun release() {
        val appContext = MusicPlayerHelper.appContext()
        WidgetUpdater.refreshWidgets(appContext)
        val fileWatchers = MusicPlayerHelper.fileWatchers
        fileWatchers?.let {
            // Each watcher is stopped before the list is cleared, so no dropped observer keeps
            // receiving file events.
            for (fileObserver in it.observers) {
                fileObserver.stopWatching()
            }
            it.observers.clear()
        }
        MusicPlayerHelper.fileWatchers = null
        MusicPlayerHelper.watchingFiles = false
        MusicPlayerHelper.sensorsEnabled = false
        MusicPlayerHelper.preferences.unregisterOnSharedPreferenceChangeListener(MusicPlayerHelper.preferenceListener)
        // unregisterReceiver throws when the receiver is not registered; that error is logged
        // rather than ending the rest of the teardown.
        try {
            appContext.unregisterReceiver(MusicPlayerHelper.broadcastReceiver)
        } catch (e: Throwable) {
            Timber.d(e)
        }
        val appContext2 = MusicPlayerHelper.appContext()
        val obj = appContext2.getSystemService(
            Context.TELEPHONY_SERVICE
        ) as? TelephonyManager
        // LISTEN_NONE stops phone-state callbacks to the shared listener; a missing telephony
        // service skips this step.
        obj?.listen(
            MusicPlayerHelper.phoneStateListener, PhoneStateListener.LISTEN_NONE
        )
        MusicPlayerHelper.detectorRegistry.releaseAll()
        MusicPlayerHelper.serverStarting = false
        MusicPlayerHelper.localServer?.destroy()
        MusicPlayerHelper.localServer = null
        MusicPlayerHelper.useCase?.destroy()
        MusicPlayerHelper.useCase = null
        MusicPlayerHelper.playbackSource = null
        MusicPlayerHelper.downloadManager?.release()
        MusicPlayerHelper.downloadManager = null
        // Each effect is released before its field is nulled; nulling first would lose the
        // reference needed to release it.
        AudioEffectState.equalizer?.release()
        AudioEffectState.bassBoost?.release()
        AudioEffectState.presetReverb?.release()
        AudioEffectState.virtualizer?.release()
        AudioEffectState.equalizer = null
        AudioEffectState.bassBoost = null
        AudioEffectState.presetReverb = null
        AudioEffectState.virtualizer = null
    }

    override fun onError(error: Throwable?) {
        // A null error, or no known current media item, means nothing is shown and nothing is
        // logged.
        if (error == null) return
        val mediaItem = MusicPlayerHelper.currentMediaChanged.value ?: return
        val appContext = MusicPlayerHelper.appContext()
        // The first matching case picks the message. For player errors on a cloud file: being
        // offline gives the connection message, HTTP 403 or 401 the expired-authorization one, an
        // IOException as cause or cause's cause the timeout one, and anything else the general
        // one. For a local file whose path does not exist, the not-found message names its title.
        // Example: a cloud item answering 403 while online shows the authorization message. A
        // MediaException, itself or as the direct cause, gives the list-too-large message.
        var text = if (error is ExoPlaybackException) {
            val cause = error.cause
            if (mediaItem.isCloudFile) {
                if (!NetworkUtils.isOnline(appContext)) {
                    appContext.getString(R.string.error_network_connection)
                } else if (cause is HttpDataSource.InvalidResponseCodeException && (cause.responseCode == HttpURLConnection.HTTP_FORBIDDEN || cause.responseCode == HttpURLConnection.HTTP_UNAUTHORIZED)) {
                    appContext.getString(R.string.error_playback_not_auth_or_expired)
                } else if (cause is IOException || cause?.cause is IOException) {
                    appContext.getString(R.string.error_playback_network_timeout)
                } else {
                    appContext.getString(
                        R.string.error_playback_general_error,
                        cause?.message ?: ""
                    )
                }
            } else if (!File(mediaItem.url).exists()) {
                appContext.getString(R.string.error_playback_file_not_found, mediaItem.title)
            } else {
                appContext.getString(R.string.error_playback_general_error, cause?.message ?: "")
            }
        } else if (error is MediaException || error.cause is MediaException) {
            appContext.getString(R.string.error_playback_cast_too_large_list)
        } else {
            appContext.getString(R.string.error_playback_general_error, error.message ?: "")
        }
        appContext.showToastText(text)
        Timber.d(error)
    }

    override fun onStateChanged(state: PlaybackState) {
        // Playing refreshes the now-playing item, queue state and notification, and starts every
        // detector.
        if (state == PlaybackState.PLAYING) {
            // Assumes the controller is a PlaybackController; the cast throws otherwise.
            val controller = MusicPlayerHelper.controller() as PlaybackController
            MusicPlayerHelper.updateNowPlayingColors(controller.currentQueueIndex)
            // The session exists once playing: the equalizer goes on it (again when the session changed).
            MusicPlayerHelper.refreshEqualizer()
            MusicPlayerHelper.syncQueueState()
            MusicPlayerHelper.refreshQueue()
            MusicPlayerHelper.updatePlaybackNotification()
            MusicPlayerHelper.detectorRegistry.startAll()
            WidgetUpdater.refreshWidgets(MusicPlayerHelper.appContext(), playState = state)
        } else if (state == PlaybackState.PAUSED || state == PlaybackState.ENDED || state == PlaybackState.IDLE) {
            // Only pausing syncs queue state; ending or going idle refreshes just the
            // notification.
            if (state == PlaybackState.PAUSED) {
                MusicPlayerHelper.syncQueueState()
            }
            MusicPlayerHelper.updatePlaybackNotification()
            val detectorRegistry = MusicPlayerHelper.detectorRegistry
            // These detectors keep running; every other detector is stopped
            val keptDetectors = arrayOf<Class<*>>(
                LongCoverDetector::class.java,
                DoubleTapDetector::class.java,
                WaveClickDetector::class.java, PocketModeDetector::class.java
            )
            // The loop holds the registry's lock, so code that also synchronizes on the registry
            // cannot change the detector map mid-iteration.
            synchronized(detectorRegistry) {
                for ((detectorClass, detector) in detectorRegistry.detectors) {
                    // Membership is by exact class, so a subclass of a kept detector is still
                    // stopped.
                    if (detectorClass !in keptDetectors) {
                        detector.stop()
                    }
                }
            }
            WidgetUpdater.refreshWidgets(MusicPlayerHelper.appContext(), playState = state)
        }
    }

    override fun onEnded() {
        val controller = MusicPlayerHelper.controller() as PlaybackController
        // Saves the queue as comma-joined ids: items with ids 3, 7 and 9 give "3,7,9". An empty
        // queue leaves the stored value as it was.
        if (controller.queueSize != 0) {
            MusicPlayerHelper.preferences.edit().putString(
                "last_playing_queue",
                    controller.queue.map { item -> item.id }.joinToString(",")
                ).apply()
        }
    }

    override val playWhenReady: Boolean
        get() = false

}
