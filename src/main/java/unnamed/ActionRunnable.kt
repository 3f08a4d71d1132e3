/*
 * Runs one of sixteen actions chosen by the integer kind, casting the single target to the type
 * that action expects. Any kind outside 0 to 15 throws NullPointerException, and a target of the
 * wrong type throws ClassCastException when run. The actions cover ad loading, download flushing,
 * banner paging, playback window updates, progress and sleep-timer ticks, view visibility, lyric
 * loading, refreshing a queue item and processing the download queue. An instance holds nothing
 * but kind and target, so it does the same work each time run is called, on whatever thread runs
 * it.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import app.ads.AdLoadTask
import app.banner.BannerAutoPlayer
import app.cast.player.PlaybackController
import app.cast.player.PositionPollTask
import app.cast.player.PositionUpdateTask
import app.downloader.hls.HlsDownloadManager
import app.player.pager.LyricsLoadCallback
import app.player.pager.PlayerPagerFragment
import app.queue.list.QueueFragment
import app.queue.list.ScrollToTopRunnable
import app.factory.core.MediaRepository
import com.code.app.mediaplayer.AudioPlayerService
import com.code.app.view.main.player.PlayerView
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.fetch.FetchImpl
import com.tonyodev.fetch2core.Func
import app.logging.Timber

class ActionRunnable(
    val kind: Int,
    val target: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as AdLoadTask).loadAds()
            1 -> (target as HlsDownloadManager).flushPending(null)
            2 -> {
                val pager2 = (target as BannerAutoPlayer<*>).pager
                if (pager2 != null) {
                    val currentItem = pager2.currentItem
                    val adapter = pager2.adapter
                    // Moves the banner forward one page and wraps from the last page to page 0.
                    // With 3 pages, item 1 goes to 2 and item 2 goes to 0. With a null adapter the
                    // count is taken as 0, so the test becomes currentItem < -1 and the pager goes
                    // to 0.
                    if (currentItem < (adapter?.count ?: 0) - 1) {
                        pager2.currentItem = pager2.currentItem + 1
                    } else {
                        pager2.currentItem = 0
                    }
                }
            }
            3 -> {
                val temp = target as PlaybackController
                // The audio service is marked inactive only when the controller reports no active
                // playback; otherwise nothing changes.
                if (!temp.isPlaybackActive()) {
                    AudioPlayerService.setServiceActive(false)
                }
            }
            4 -> {
                val pc = target as PlaybackController
                // The rebuild runs only when no shuffled windows exist yet or an update was
                // flagged. The flag is cleared before the try, so a failure does not leave it set,
                // and any error is logged instead of leaving run.
                if (pc.shuffledWindows.isEmpty() || pc.pendingUpdate) {
                    pc.pendingUpdate = false
                    try {
                        pc.updateShuffledWindows()
                        for (listener in pc.listeners) {
                            listener.onEnded()
                        }
                        // Listeners hear onEnded before the current window is set again from the
                        // current index.
                        pc.updateCurrentWindow(pc.getCurrentIndex(), true, true)
                    } catch (e: Throwable) {
                        Timber.error(e)
                    }
                }
            }
            5 -> {
                val pt = target as PositionPollTask
                val mediaPlayer = pt.positionTimer.mediaPlayer
                if (mediaPlayer != null) {
                    // Sends position and duration to each listener. Nothing is sent when the timer
                    // has no media player. The cast to PlaybackController sits inside the loop, so
                    // a player of another type throws only if at least one listener exists.
                    for (mListener in pt.positionTimer.listeners) {
                        val controller = mediaPlayer as PlaybackController
                        mListener.onProgress(controller.getCurrentPosition(), controller.getDuration())
                    }
                }
            }
            6 -> {
                val put = target as PositionUpdateTask
                val spot = put.positionHolder
                // Each listener must be a PlayerPagerFragment.SleepTickTask. The remaining delay
                // is read again for each listener and passed to that listener's outer fragment.
                for (marker in spot.listeners) {
                    val position = spot.remainingDelay()
                    PlayerPagerFragment.updateSleepCountdown(
                        (marker as PlayerPagerFragment.SleepTickTask).outer,
                        position)
                }
            }
            7 -> (target as Function0<*>).invoke()
            8 -> (target as ImageView).visibility = View.VISIBLE
            9 -> (target as ImageView).visibility = View.GONE
            10 -> {
                val view = target as PlayerView
                // Lyrics are requested only outside demo mode, when media data exists and it is
                // not a cloud file; the callback is built around this view.
                if (!view.demoMode) {
                    view.mediaData?.let {
                        if (!it.isCloudFile) {
                            view.viewModel?.loadLyric(it.url, LyricsLoadCallback(view))
                        }
                    }
                }
            }
            11 -> (target as ImageView).visibility = View.VISIBLE
            12 -> (target as ImageView).visibility = View.GONE
            13 -> {
                val sttt = target as ScrollToTopRunnable
                val frag = sttt.outer.outer
                QueueFragment.resetVisibleItemStyles(frag)
                val position = MediaRepository.Companion.currentIndex()
                val itemCount = QueueFragment.getAdapter(frag).getItemCount()
                // The visible item styles are reset first in every case. After that, the index is
                // checked against 0 and the item count, so notifyItemChanged only gets a valid
                // position; an index of -1, or of 5 with 5 items, refreshes nothing.
                if (position >= 0 && itemCount > position) {
                    QueueFragment.getAdapter(frag).notifyItemChanged(position)
                }
            }
            // A null target is skipped by the safe call; otherwise the callback receives
            // ENQUEUE_NOT_SUCCESSFUL.
            14 -> (target as Func<Error>?)?.call(Error.ENQUEUE_NOT_SUCCESSFUL)
            15 -> {
                // Starts queued downloads, highest priority first, while the network allows and the
                // concurrent limit has room; downloads waiting on the network are checked again later.
                (target as FetchImpl).processQueue()
            }
            else -> throw NullPointerException()
        }
    }
}
