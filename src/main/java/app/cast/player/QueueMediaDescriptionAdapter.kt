/*
 * Builds media session queue entries from the controller's queue: each window index maps to the
 * item at that position and yields its id, title, subtitle, resolved URI and an extras bundle with
 * the duration and artist. Every request also starts an artwork load for that item.
 */
package app.cast.player

import android.media.MediaMetadata
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import app.media.data.MediaItemData
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator

class QueueMediaDescriptionAdapter(callback: MediaSessionConnector,
                                   compat: MediaSessionCompat,
                                   private val session: PlaybackController) :
        TimelineQueueNavigator(compat) {

    override  fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
        val queueSize = session.mediaQueue.size
        // Example: with 5 items, index 5 or -1 returns an empty description and no artwork load
        // starts.
        return if (windowIndex < 0 || queueSize <= windowIndex) {
            MediaDescriptionCompat.Builder().build()
        } else {
            val queueItem = session.mediaQueue[windowIndex] as MediaItemData
            // The artwork load starts on each description request, before the description is
            // built.
            session.loadArtwork(queueItem, windowIndex, null)

            val duration: Long = queueItem.duration.toLong()

            val bundle = Bundle()
            bundle.putInt(MediaMetadata.METADATA_KEY_DURATION,
                    duration.toInt())
            bundle.putString(MediaMetadata.METADATA_KEY_ARTIST,
                    queueItem.subtitle)
            MediaDescriptionCompat.Builder().setMediaId(queueItem.id.toString()).setTitle(queueItem.title)
                .setSubtitle(queueItem.subtitle)
                    .setExtras(bundle).setMediaUri(queueItem.getResolvedUri()).build()
        }
    }
}
