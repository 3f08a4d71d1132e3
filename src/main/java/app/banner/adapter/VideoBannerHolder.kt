/*
 * Shows a video banner page in a BannerPlayerView and plays it only while the page is active. bind
 * sets the scale type, the source and click forwarding, then applies the current selected state;
 * setActive changes that state only when it differs. release frees the player and drops the view,
 * after which every method does nothing.
 */
package app.banner.adapter

import android.view.View
import app.media.type.MediaItem
import com.code.app.easybanner.view.BannerPlayerView
import androidx.core.view.ViewCompat

internal class VideoBannerHolder(bannerView: View) : BannerViewHolder<MediaItem>(bannerView) {

    private var selected = false
    private var playerView: BannerPlayerView? = bannerView as? BannerPlayerView

    override fun bind(item: MediaItem, position: Int) {
        playerView
            ?.apply {
                setScaleType(item.scaleType)
                setVideo(item.url)
                setOnClickListener {
                    this@VideoBannerHolder.style?.onBannerClick(this, item, position)
                }
            }

        updatePlaybackState()
    }

    override fun release() {
        playerView?.run {
            player?.release()
            player = null
        }
        playerView = null
    }

    override fun setActive(active: Boolean) {
        if (selected == active) return
        selected = active
        updatePlaybackState()
    }

    // Only the selected page plays; others are paused and rewound
    private fun updatePlaybackState() {
        when (selected) {
            true -> playerView?.apply {
                ViewCompat.setElevation(this, 10f)
                player?.resumePlayback()
            }
            else -> playerView?.apply {
                ViewCompat.setElevation(this, 0f)
                player?.pausePlayback()
                // Rewinding makes the video start from the beginning when the page becomes active
                // again.
                player?.seekTo(0)
            }
        }
    }
}
