/*
 * Supplies the notification manager with the title, subtitle, tap intent and artwork of the
 * owner's current queue item, looked up by the owner's current index. Artwork is loaded with Glide
 * at the dimension-resource size and delivered later through an ArtworkTarget, so this method
 * returns null at once.
 */
package app.cast.player

import android.app.PendingIntent
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

class ArtworkSpec(val owner: PlaybackController) : PlayerNotificationManager.MediaDescriptionAdapter {
    val artworkSize: Int =
            owner.context.resources.getDimensionPixelSize(R.dimen.artwork_size)

    /**
     * getOrNull turns a negative or out-of-range index into null, so the title falls back to an
     * empty string and the subtitle to null.
     */
    private fun currentItem() = owner.mediaQueue.getOrNull(owner.getCurrentIndex())

    override fun getCurrentContentTitle(player: Player): CharSequence = currentItem()?.title ?: ""

    override fun createCurrentContentIntent(player: Player): PendingIntent? = owner.contentIntent

    override fun getCurrentContentText(player: Player): CharSequence? = currentItem()?.subtitle

    /**
     * The artwork loads in the background and reaches the notification through the callback; the
     * notification shows without it meanwhile.
     */
    override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
        // The item's thumbnail is used first, then the default artwork resource unless it is 0;
        // with neither, no load starts.
        val model = currentItem()?.thumbnail ?: owner.defaultArtwork.takeIf { it != 0 } ?: return null
        try {
            Glide.with(owner.context).asBitmap().load(model).into(ArtworkTarget(this, callback, artworkSize, artworkSize))
        } catch (e: Throwable) {
            app.logging.Timber.error(e)
        }
        return null
    }
}
