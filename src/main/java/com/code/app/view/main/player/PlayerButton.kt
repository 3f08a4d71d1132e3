/*
 * An image button whose job is set by its view id: play/pause, next, back, shuffle or repeat. A
 * click goes through performAction to MediaRepository and its playbackController. The button's
 * look (selected state, repeat icon, tint) is recomputed by updateState when it is attached, and
 * by the instance helpers that PlayerButtonPlaybackListener calls. That listener is added only
 * when a caller runs registerListener, and it is removed again on detach.
 */
package com.code.app.view.main.player

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import app.cast.player.RepeatMode
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.player.pager.PlayerButtonPlaybackListener
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R

class PlayerButton @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    AppCompatImageButton(context, attrs, R.attr.imageButtonStyle) {

    companion object {

        @JvmStatic
        fun performAction(button: PlayerButton) {
            // Dispatch is by view id, so the same class serves every control; an id not listed
            // here makes the click do nothing.
            when (button.id) {
                // For example, a button bound to the item at queue index 4, while another item is
                // current, passes 4. A button with no item, or bound to the current item, passes
                // null. An item missing from the queue also ends up as null, which toggles
                // whatever is current.
                R.id.ibPlayPause -> {
                    // Toggle the current item, otherwise jump to this button's item in the queue
                    MediaRepository.instance.playAt(
                        if (button.mediaData == null || MediaRepository.instance.currentMedia.value == button.mediaData) {
                            null
                        } else {
                            val index = MediaRepository.instance.queue.indexOf(
                                button.mediaData
                            )
                            if (index == -1) null else index
                        }
                    )
                }

                R.id.ibNext -> MediaRepository.instance.next()
                R.id.ibBack -> MediaRepository.instance.previous()
                R.id.ibShuffle -> {
                    val controller = MediaRepository.instance.playbackController
                    val player = controller.player
                    // With no player yet, the click is ignored; otherwise the flag is set to the
                    // opposite of what the player currently reports.
                    if (player != null) {
                        controller.setShuffleMode(!player.shuffleModeEnabled)
                    }
                }

                R.id.ibRepeat -> MediaRepository.instance.playbackController.cycleRepeatMode()
            }
        }

        @JvmStatic
        fun updateSelected(button: PlayerButton) {
            // Selected mirrors isPlaying, so a state-list drawable can swap the play and pause
            // images.
            button.isSelected = MediaRepository.instance.isPlaying
        }

        @JvmStatic
        fun refreshRepeat(button: PlayerButton) {
            button.updateRepeatButton()
        }

        @JvmStatic
        fun refreshShuffle(button: PlayerButton) {
            button.updateShuffleButton()
        }

        @JvmStatic
        fun refreshState(button: PlayerButton) {
            button.updateState()
        }
    }

    /**
     * The item this button acts on. Null means it acts on whatever is current. It also picks the
     * tint colour when repeat or shuffle is on.
     */
    var mediaData: MediaData? = null
    private val playerListener = PlayerButtonPlaybackListener(this)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In the layout editor the MediaRepository singleton is not touched, so no click handler
        // is set.
        if (isInEditMode) {
            return
        }
        setOnClickListener {
            performAction(this@PlayerButton)
        }
    }

    /**
     * Callers must pair this with unregisterListener; onDetachedFromWindow also removes the
     * listener.
     */
    fun registerListener() {
        MediaRepository.instance.playbackController.addListener(playerListener)
    }

    fun unregisterListener() {
        MediaRepository.instance.playbackController.removeListener(playerListener)
    }

    /**
     * The icon is set before the tint because setImageResource replaces the drawable, and a tint
     * applied earlier would be lost. ONE gives the repeat-one icon, tinted; any other non-OFF mode
     * gives the plain icon, tinted; OFF gives the plain icon in white.
     */
    fun updateRepeatButton() {
        when (MediaRepository.instance.playbackController.repeatMode) {
            RepeatMode.ONE -> {
                setImageResource(R.drawable.ic_repeat_one_black_24dp)
            }
            else -> {
                setImageResource(R.drawable.ic_repeat_black_24dp)
            }
        }
        val isActive = MediaRepository.instance.playbackController.repeatMode != RepeatMode.OFF
        drawable?.setTint(
            when {
                isActive -> {
                    // The colour comes from the bound item, or from the current media when none is
                    // bound.
                    MediaThemeUtils.resolveAdjustedColor(context, mediaData ?: MediaRepository.instance.currentMedia.value)
                }
                else -> Color.WHITE
            }
        )
    }

    fun updateShuffleButton() {
        drawable?.setTint(
            when (MediaRepository.instance.playbackController.isShuffleModeEnabled) {
                true -> {
                    MediaThemeUtils.resolveAdjustedColor(context, mediaData ?: MediaRepository.instance.currentMedia.value)
                }
                else -> Color.WHITE
            }
        )
    }

    /**
     * Next and back carry no state, so only three ids are refreshed.
     */
    fun updateState() {
        when (id) {
            R.id.ibPlayPause -> updateSelected(this)
            R.id.ibRepeat -> refreshRepeat(this)
            R.id.ibShuffle -> refreshShuffle(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }

        // Refreshing on attach shows the right state before any playback event arrives.
        refreshState(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) {
            return
        }

        // Removing the listener here means a detached button is no longer refreshed, even if
        // unregisterListener was never called.
        MediaRepository.instance.playbackController.removeListener(playerListener)
    }

    // Instance forms of the companion helpers, called by PlayerButtonPlaybackListener
    fun refreshState() = refreshState(this)
    fun updateSelected() = updateSelected(this)
    fun refreshRepeat() = refreshRepeat(this)
    fun refreshShuffle() = refreshShuffle(this)
}

/**
 * A null position toggles the current item; any other index plays that item (or toggles it when
 * it is already the current one).
 */
private fun MediaRepository.playAt(position: Int?) =
    com.code.app.factory.core.MusicPlayerHelper.togglePlayPause(position)
