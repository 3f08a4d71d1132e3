package app.cast.player

import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.BaseRenderer
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.util.PriorityTaskManager
import com.google.android.exoplayer2.util.Util
import kotlin.math.max
import kotlin.math.min

/**
 * Load control that keeps the buffered duration between a low and a high water mark and sizes
 * the allocator target from the track types of the selected renderers.
 */
class BufferingLoadControl(
    bufferForPlaybackMs: Long,
    bufferForPlaybackAfterRebufferMs: Long
) : DefaultLoadControl() {

    private val allocator = DefaultAllocator(true, 65536)
    private val priorityTaskManager: PriorityTaskManager? = null

    private var bufferSizeMultiplier = 4;

    /**
     * 15000 * 4 * 1000 = 60,000,000 us, a 60 s low water mark; the high mark below is 120 s. Both
     * are fixed at construction, so changing bufferSizeMultiplier later has no effect on them.
     */
    var minBufferUs = 15000 * bufferSizeMultiplier * 1000L;
    var maxBufferUs = 30000 * bufferSizeMultiplier * 1000L;

    private var isBuffering = false
    private var targetBufferBytes = 0
    /**
     * Constructor takes milliseconds: 2500 ms becomes 2,500,000 us.
     */
    private val bufferForPlaybackUs: Long = bufferForPlaybackMs * 1000
    private val bufferForPlaybackAfterRebufferUs: Long = bufferForPlaybackAfterRebufferMs * 1000

    private fun resetState(resetAllocator: Boolean) {
        targetBufferBytes = 0
        isBuffering = false
        if (resetAllocator) {
            // Trims the allocator to 0 when it was made with trimOnReset.
            allocator.reset()
        }
    }

    override fun getAllocator(): Allocator {
        return allocator
    }

    /**
     * onPrepared keeps the allocator's memory, while onStopped and onReleased also reset it.
     */
    override fun onPrepared() {
        resetState(false)
    }

    override fun onStopped() {
        resetState(true)
    }

    override fun onReleased() {
        resetState(true)
    }

    /**
     * The target is rebuilt from zero on each selection. Renderers without a selected track add
     * nothing; an unknown track type throws.
     */
    override fun onTracksSelected(
        renderers: Array<Renderer>,
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray
    ) {
        targetBufferBytes = 0
        for (i in renderers.indices) {
            if (trackSelections.get(i) != null) {
                // Buffer size per track type: muxed, audio, video, text and metadata.
                targetBufferBytes += when ((renderers[i] as BaseRenderer).trackType) {
                    0 -> 144310272
                    1 -> 13107200
                    2 -> 131072000
                    3, 4 -> 131072
                    else -> throw IllegalStateException()
                }

                if ((renderers[i] as BaseRenderer).trackType == 2) {
                    targetBufferBytes *= 4
                }
            }
        }
        allocator.setTargetBufferSize(targetBufferBytes)
    }

    override fun shouldContinueLoading(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        playbackSpeed: Float
    ): Boolean {
        var minBufferDurationUs = minBufferUs
        var maxBufferDurationUs = maxBufferUs;

        // Above 1.0x both marks pass through Util.getMediaDurationForPlayoutDuration; the low
        // mark is capped at the unscaled high mark, and the high mark never drops below it.
        if (playbackSpeed > 1.0f) {
            minBufferDurationUs = min(Util.getMediaDurationForPlayoutDuration(minBufferDurationUs, playbackSpeed), maxBufferDurationUs);
            maxBufferDurationUs = max(Util.getMediaDurationForPlayoutDuration(maxBufferDurationUs, playbackSpeed), maxBufferDurationUs);
        }

        val targetBufferReached = allocator.totalBytesAllocated >= targetBufferBytes

        val allowedContinueLoading: Boolean

        // Between the two marks, loading continues only until the allocator reaches
        // targetBufferBytes.
        if (bufferedDurationUs > maxBufferDurationUs) {
            //reached high water mark
            allowedContinueLoading = false
        } else if (bufferedDurationUs < minBufferDurationUs) {
            //below low water mark
            allowedContinueLoading = true
        } else {
            // buffered is below high water mark
            allowedContinueLoading = targetBufferReached.not()
        }

        isBuffering = allowedContinueLoading

        return isBuffering
    }

    /**
     * Playback may start once buffered time reaches the threshold, or at once if the threshold is
     * 0 or less. Rebuffering uses the after-rebuffer threshold.
     */
    override fun shouldStartPlayback(
        bufferedDurationUs: Long,
        playbackSpeed: Float,
        rebuffering: Boolean
    ): Boolean {
        val minBufferDurationUs =
            if (rebuffering) bufferForPlaybackAfterRebufferUs else bufferForPlaybackUs
        return minBufferDurationUs <= 0 || bufferedDurationUs >= minBufferDurationUs
    }

}
