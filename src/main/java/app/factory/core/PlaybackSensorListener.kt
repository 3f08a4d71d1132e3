/*
 * Mirrors the player's playing state into a shared flag and ties a local server's life to
 * playback. Playing starts a server if none is running, and stopping playback stops the server and
 * drops it. The serverStarting flag keeps a second start from being launched while one is already
 * under way.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.util.launchInAppScope
import app.cast.player.PlayerViewHolder
import app.di.members.AppComponent2
import app.factory.service.StartServerCoroutine
import com.google.android.exoplayer2.Player

internal class PlaybackSensorListener: PlayerViewHolder() {

    override fun updateViews(isPlaying: Boolean, currentPlayer: Player) {
        MusicPlayerHelper.playingState.value = isPlaying
        if (isPlaying) {
            // Set when a start is requested and cleared when playback stops, so repeated playing
            // updates launch no second start.
            if (MusicPlayerHelper.serverStarting) {
                return
            }
            val localServer = MusicPlayerHelper.localServer
            if (localServer == null || !localServer.isServerRunning()) {
                MusicPlayerHelper.serverStarting = true
                val appContext = MusicPlayerHelper.appContext()
                val obj = (appContext.appComponent as AppComponent2).localServerProvider.get()
                MusicPlayerHelper.localServer = obj
                obj?.let {
                    val appComponent = MusicPlayerHelper.appContext().appComponent
                    val server = it.server
                    // Start only when no server instance is alive yet
                    if (server == null || !server.isRunning) {
                        launchInAppScope(StartServerCoroutine(it, appComponent, CastServerStartCallback))
                    }
                }
            } else {
                return
            }
        } else {
            // Clearing the guard here lets the next playing update start a fresh server.
            MusicPlayerHelper.serverStarting = false
            MusicPlayerHelper.localServer?.stopServer()
            MusicPlayerHelper.localServer = null
        }
    }

}
