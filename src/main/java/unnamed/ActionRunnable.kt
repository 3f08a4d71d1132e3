package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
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
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.database.DownloadInfo
import app.notification.e7
import java.util.concurrent.TimeUnit

/**
 * kind picks the action, and target must be the type that branch casts to, or a ClassCastException
 * is thrown. An unknown kind throws NullPointerException.
 */
class ActionRunnable(
    val kind: Int,
    val target: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as AdLoadTask).loadAds()
            1 -> (target as HlsDownloadManager).flushPending(null)
            2 -> {
                val pager2 = (target as BannerAutoPlayer.AutoPlayTask).outer.pager
                if (pager2 != null) {
                    val currentItem = pager2.currentItem
                    val adapter = pager2.adapter
                    // Advances one page and wraps to 0 after the last page. With 5 items, pages 0
                    // to 3 advance and page 4 goes to 0. A null adapter counts as zero items, so
                    // the pager always resets to 0.
                    if (currentItem < (adapter?.c() ?: 0) - 1) {
                        pager2.currentItem = pager2.currentItem + 1
                    } else {
                        pager2.currentItem = 0
                    }
                }
            }
            3 -> {
                val temp = target as PlaybackController
                if (!temp.isPlaybackActive()) {
                    AudioPlayerService.setServiceActive(false)
                }
            }
            4 -> {
                val pc = target as PlaybackController
                // The flag is cleared before the try, so it stays cleared even if the update below
                // throws.
                if (pc.shuffledWindows.isEmpty() || pc.pendingUpdate) {
                    pc.pendingUpdate = false
                    try {
                        pc.updateShuffledWindows()
                        for (listener in pc.listeners) {
                            listener.onEnded()
                        }
                        pc.updateCurrentWindow(pc.getCurrentIndex(), true, true)
                    } catch (e: Throwable) {
                        // Any throwable is caught here, so a failing listener skips the remaining
                        // listeners and the window update.
                        s3.a.d.d.d(e)
                    }
                }
            }
            5 -> {
                val pt = target as PositionPollTask
                val mediaPlayer = pt.positionTimer.mediaPlayer
                if (mediaPlayer != null) {
                    for (mListener in pt.positionTimer.listeners) {
                        // Position and duration are read again for every listener.
                        val controller = mediaPlayer as PlaybackController
                        mListener.onProgress(controller.getCurrentPosition(), controller.getDuration())
                    }
                }
            }
            6 -> {
                val put = target as PositionUpdateTask
                val spot = put.positionHolder
                for (marker in spot.markers) {
                    val position = spot.position()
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
                val position = MediaRepository.playing.position()
                val itemCount = QueueFragment.getAdapter(frag).getItemCount()
                // Only a position inside the adapter is refreshed. A negative or out-of-range
                // position is skipped.
                if (position >= 0 && itemCount > position) {
                    QueueFragment.getAdapter(frag).notifyItemChanged(position)
                }
            }
            14 -> (target as e3.k0.a.a0.f).b?.a(e3.k0.a.d.ENQUEUE_NOT_SUCCESSFUL)
            15 -> {
                target as e3.k0.a.b0.f
                // The same e3.k0.a.b0.f.b(target) condition is rechecked before each stage and
                // each item, so a change midway ends the pass early.
                if (e3.k0.a.b0.f.b(target)) {
                    if (target.q.j() && e3.k0.a.b0.f.b(target)) {
                        val priorityList = synchronized(target.b) {
                            try {
                                val priorityDb = target.p_2
                                val prioritySort = target.x
                                priorityDb.a.C(prioritySort)
                            } catch (e: Exception) {
                                val logger = target.s
                                if (logger.a) {
                                    Log.d(logger.c(), "PriorityIterator failed access database", e)
                                }
                                emptyList<Download>()
                            }
                        }
                        var noPending = true
                        if (priorityList.isNotEmpty() && target.r.b()) {
                            for (index in 0..priorityList.lastIndex) {
                                if (!target.q.j() || !e3.k0.a.b0.f.b(target)) {
                                    break
                                }
                                val download = priorityList[index]
                                val info = download as DownloadInfo
                                val justAdded = e7.a1(info.url)
                                if ((!justAdded && !target.r.b()) || !e3.k0.a.b0.f.b(target)) {
                                    break
                                }
                                // target.d overrides the download's own network type unless it is
                                // GLOBAL_OFF. A resulting GLOBAL_OFF is treated as ALL.
                                val priority = if (target.d == e3.k0.a.p.GLOBAL_OFF) {
                                    info.networkType
                                } else {
                                    target.d
                                }
                                val isAllowed = if (priority == e3.k0.a.p.GLOBAL_OFF)
                                    e3.k0.a.p.ALL
                                else priority
                                val networkInfoProvider = target.r
                                // For WIFI_ONLY, the network counts only when the active network
                                // is connected and of type TYPE_WIFI.
                                val onWiFi = if (isAllowed == e3.k0.a.p.WIFI_ONLY) {
                                    val connectivityManager = networkInfoProvider.g
                                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                                    activeNetworkInfo != null && activeNetworkInfo.isConnected
                                        && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
                                } else {
                                    false
                                }
                                val isNetworkAvailable = onWiFi
                                    || (isAllowed == e3.k0.a.p.ALL && e7.b1(networkInfoProvider.g))
                                // Called for every item without a usable network, even one still
                                // started below because justAdded is true.
                                if (!isNetworkAvailable) {
                                    target.t.g.l(download)
                                }
                                if (justAdded || isNetworkAvailable) {
                                    if (!target.q.v(info.id) && e3.k0.a.b0.f.b(target)) {
                                        // Starts the download unless it is already running or the queue is full
                                        val downloadManager = target.q
                                        synchronized(downloadManager.b) {
                                            downloadManager.R()
                                            if (downloadManager.f.containsKey(info.id)) {
                                                downloadManager.o.a("DownloadManager already running download $download")
                                            } else if (downloadManager.g_2 >= downloadManager.e_3) {
                                                downloadManager.o.a("DownloadManager cannot init download $download"
                                                    + " because the download queue is full")
                                            } else {
                                                downloadManager.g_2++
                                                downloadManager.f.put(info.id, null)
                                                downloadManager.s.a(info.id, null)
                                                val executor = downloadManager.d_2
                                                if (executor != null && !executor.isShutdown) {
                                                    executor.execute(PairRunnable(1, downloadManager, download))
                                                }
                                            }
                                        }
                                    }
                                    // Set even when the start was skipped as already running or
                                    // queue-full, so any eligible item prevents the backoff
                                    // increase.
                                    noPending = false
                                }
                            }
                        }
                        if (noPending) {
                            // A 500 ms value jumps to 60000 ms, and any other value doubles. The
                            // log then reads 1, 2, 4 minutes for 60000, 120000, 240000.
                            if (target.g == 500L) {
                                target.g = 60000L
                            } else {
                                target.g *= 2
                            }
                            val backoffMinuteValue =
                                TimeUnit.MILLISECONDS.toMinutes(target.g)
                            target.s.a(
                                "PriorityIterator backoffTime increased to $backoffMinuteValue minute(s)")
                        }
                    }
                    // Runs whenever the condition still holds, including when the network check
                    // above was skipped.
                    if (e3.k0.a.b0.f.b(target)) {
                        target.l()
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
