/*
 * A PlayerView for banners that plays one local video file on repeat with its volume faded to 0.
 * setVideo creates a PlaybackController only when none exists, binds this view to it, loads a
 * one-item queue and starts playback. The player field is shared state: onDetachedFromWindow
 * releases and clears it, so the next setVideo builds a fresh controller. onFinishInflate sets the
 * zoom and controller defaults, and setScaleType can change the resize mode afterwards.
 */
package com.code.app.easybanner.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.MimeTypeMap

import app.cast.player.PlaybackController
import app.cast.player.PlayerDefaults
import app.cast.player.PlayerViewHolder
import app.cast.player.RepeatMode
import app.cast.player.SourceMarker
import app.media.data.MediaItemData
import com.google.android.exoplayer2.ui.PlayerView

import java.io.File

class BannerPlayerView(context: Context, attrs: AttributeSet?) : PlayerView(context, attrs) {

    var player: SourceMarker? = null

    /**
     * After detaching, nothing plays until setVideo is called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player?.release()
        player = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // This skips player setup in the layout editor preview.
        if (isInEditMode) return

        // Set full screen view on the player (resize mode 4: zoom)
        resizeMode = 4

        // Set controller parameters
        controllerAutoShow = false
        controllerShowTimeoutMs = 3 * 1000

        // Set player parameters
        setUseArtwork(true)
    }

    /**
     * A scaleType of 1 gives fit. Any other value, 0 included, gives zoom.
     */
    fun setScaleType(scaleType: Int) {
        // Resize mode 0: fit, 4: zoom
        resizeMode = when (scaleType) {
            1 -> 0
            else -> 4
        }
    }

    /**
     * url is treated as a file path and turned into a file URI. The MIME type comes from the file
     * extension, so "clip.webm" maps through "webm". An unknown or missing extension falls back to
     * "video/mp4".
     */
    fun setVideo(url: String) {

        if (player == null) {

            // Create player
            val applicationContext = context.applicationContext
            // The player gets the application context, with audio focus handling turned off.
            player = PlaybackController(
                applicationContext.applicationContext, PlayerDefaults.retryCount, PlayerDefaults.repeatCount,
                handleAudioFocus = false
            ).apply {
                repeatMode = RepeatMode.ONE
            }
            // This attaches this view, not the controller, as the player's output.
            player?.addPlayerViewSwitcher(PlayerViewHolder(this))

            player?.fadeVolume(0f)
        }

        // Create video file
        val videoFile = File(url)

        // Load queue, start position unset (Long.MIN_VALUE + 1)
        player?.loadQueue(arrayListOf(
            MediaItemData(0, "", Uri.fromFile(videoFile), MimeTypeMap.getSingleton().getMimeTypeFromExtension(videoFile.extension) ?: "video/mp4")
        ), null, -9223372036854775807L, false)

        // Start playing
        player?.let {
            // In shuffle mode, only the first shuffled index is played, and only if it lies inside
            // the media source. Otherwise nothing starts. With the single queued item, both
            // branches play index 0.
            when {
                it.shuffleModeEnabled -> {
                    val indices = it.shuffledWindows
                    if (indices.isNotEmpty()) {
                        val index = indices[0]
                        val size = it.concatenatingMediaSource.size
                        if (index >= 0 && size > index) {
                            it.playQueueItem(index, -9223372036854775807L, false)
                        }
                    }
                }
                it.mediaQueue.isNotEmpty() -> {
                    it.playQueueItem(0, -9223372036854775807L, false)
                }
            }
        }
    }

    override fun getAdOverlayViews(): Array<View> {
        return emptyArray()
    }
}
