package com.code.app.factory.core

import androidx.lifecycle.MutableLiveData

/** The now-playing colours: background, accent and text of the playing item's palette. */
typealias NotificationColors = app.factory.core.QueueState

/** What kind of change a media list update carries. */
typealias MediaListChange = app.factory.core.MediaUpdateType

/** The player-view switcher that keeps the local server running while the player plays on a Cast device. */
internal typealias PlayerErrorListener = app.factory.core.PlaybackSensorListener

/** Artwork, theme and equalizer helpers. */
typealias MediaUtils = app.factory.core.MediaThemeUtils

/** Live data that background code publishes to (the value reaches observers on the main thread). */
open class PublishingLiveData<T> : MutableLiveData<T>() {
    fun publish(value: T) = postValue(value)
}

/** The local server's state and its stop while playback is paused (the player helper keeps it for the Cast device). */
internal fun app.factory.service.LocalServer.isRunning(): Boolean = isServerRunning()

private val serverStops = java.util.WeakHashMap<app.factory.service.LocalServer, Runnable>()

/** Paused: the server stops after [SERVER_IDLE_STOP_MS] unless playback resumes first. */
internal fun app.factory.service.LocalServer.scheduleStop() {
    val handler = MusicPlayerHelper.handler
    serverStops.remove(this)?.let { handler.removeCallbacks(it) }
    val stop = Runnable { serverStops.remove(this); stopServer() }
    serverStops[this] = stop
    handler.postDelayed(stop, SERVER_IDLE_STOP_MS)
}

/** Playing again: the pending stop is dropped. */
internal fun app.factory.service.LocalServer.cancelStop() {
    serverStops.remove(this)?.let { MusicPlayerHelper.handler.removeCallbacks(it) }
}

internal const val SERVER_IDLE_STOP_MS = 5 * 60 * 1000L
