package com.code.app.view.main.player

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.cast.player.PlaybackController
import app.cast.player.PlaybackState
import app.factory.core.MediaRepository
import app.player.pager.MiniPlayerAnimatorListener
import app.player.pager.MiniPlayerImageListener
import app.player.pager.MiniPlayerPlaybackListener
import com.bumptech.glide.Glide
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R

/**
 * The mini player over the main pages: the playing track's artwork inside a circular progress
 * ring and its play state. A tap calls the [ActionListener] (the main screen opens the player
 * page). While attached it follows playback through [playbackListener].
 */
class MiniPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface ActionListener {
        fun onAction()
    }

    /** Follows the player's progress and state while the mini player is attached. */
    val playbackListener = MiniPlayerPlaybackListener(this)

    /** True while [playbackListener] is registered with the player. */
    var isAttached = false

    private var actionListener: ActionListener? = null
    private val viewCache = SparseArray<View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_mini_player, this, true)
        setOnClickListener { actionListener?.onAction() }
    }

    fun setActionListener(listener: ActionListener?) {
        actionListener = listener
    }

    /** The child with [id], looked up once. */
    fun findCachedViewById(id: Int): View? {
        if (viewCache.indexOfKey(id) < 0) viewCache.put(id, findViewById(id))
        return viewCache.get(id)
    }

    /** Fades the mini player in; at the end it takes the play state and registers with the player. */
    fun attach() {
        isAttached = true
        alpha = 0f
        animate().alpha(1f).setDuration(300L).setListener(MiniPlayerAnimatorListener(this)).start()
    }

    /** Shows [media]'s artwork; the play state is shown again once it has loaded. */
    fun setCurrentMedia(media: MediaData) {
        val thumb = findCachedViewById(R.id.ivThumb) as ImageView? ?: return
        Glide.with(thumb)
            .load(media.getArtworkModel())
            .placeholder(R.drawable.ic_default_thumb_circle)
            .error(R.drawable.ic_default_thumb_circle)
            .circleCrop()
            .listener(MiniPlayerImageListener(this))
            .into(thumb)
    }

    fun isPlayingState(state: PlaybackState): Boolean = state == PlaybackState.PLAYING

    /** The play/pause mark shows the action a tap on the player page would take. */
    fun updatePlayingState(playing: Boolean) {
        (findCachedViewById(R.id.ibPlayPause) as ImageView?)?.apply {
            setImageResource(if (playing) R.drawable.ic_pause_20px else R.drawable.ic_play_outline)
            isSelected = playing
            animate().cancel()
            alpha = 1f
        }
    }

    /**
     * After new artwork has loaded, the play mark stays [delay] ms and then fades over [duration]
     * ms while playing, so the artwork shows; when paused it stays.
     */
    fun onImageLoadFinished(delay: Long, duration: Long) {
        val mark = findCachedViewById(R.id.ibPlayPause) ?: return
        mark.animate().cancel()
        mark.alpha = 1f
        val controller = MediaRepository.Companion.player() as PlaybackController?
        if (controller != null && isPlayingState(controller.getPlaybackState())) {
            mark.animate().alpha(0f).setStartDelay(delay).setDuration(duration).start()
        }
    }
}
