/*
 * Hands a loaded media list to one of nine follow-ups, chosen by kind, and casts captured to the
 * object that follow-up needs. Kinds 1, 3 and 6 close the shared LoadingDialog.dialog, log
 * anything cancel throws, and then set the field to null. The other kinds show a toast, post a
 * favorite update, save a playlist or pass the list on to MediaRepository. Only kinds 0, 7 and 8
 * read the list itself.
 */
package unnamed

import app.util.showToast
import com.code.app.MainApplication
import app.ui.layout.LoadingDialog
import app.view.main.tabs.ScanResultCallback
import app.factory.core.AddFolderClickListener
import app.factory.core.FavoriteAddCallback
import app.factory.core.MediaLoadResultCallback
import app.factory.core.MediaRepository
import com.code.app.factory.core.MusicPlayerHelper
import app.factory.core.MediaUpdateType
import app.factory.core.SavePlaylistCallback
import app.factory.core.savePlaylist
import app.player.pager.PlayerPagerFragment
import app.player.pager.ScanResultHandler
import com.code.app.view.main.MainActivity
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import kotlin.jvm.internal.Lambda
import app.logging.Timber

/** Receives a media list; [kind] selects which caller's follow-up runs with [captured]. */
class MediaListCallback(@JvmField val kind: Int, @JvmField val captured: Any?) :
   Lambda<Unit>(1), Function1<List<MediaData>?, Unit> {

   /**
    * Each branch casts captured without checking it, so a kind paired with the wrong captured type
    * fails with ClassCastException.
    */
   @Suppress("UNCHECKED_CAST")
   override fun invoke(list: List<MediaData>?) {
      // A kind outside 0 to 8 reaches the else branch and throws NullPointerException.
      when (kind) {
         0 -> {
            ((captured as ScanCallback).owner).showToast(R.string.message_scan_media_finished)
            // A null list skips the palettes, but the scan-finished message has already been shown.
            // The scanned tracks' artwork palettes are generated and stored, then the library is synced.
            if (list != null) {
               MusicPlayerHelper.regenerateThumbnails(list, notifyChange = false, onComplete = MediaListConsumer.defaultConsumer)
            }
         }
         1 -> {
            try {
               // The try keeps a failing cancel from skipping the reset, so the field is cleared
               // either way.
               LoadingDialog.dialog?.cancel()
            } catch (e: Throwable) {
               Timber.error(e)
            }
            LoadingDialog.dialog = null
            // The owner chain is followed two levels from the ScanResultCallback to reach what
            // checkFirstOpen takes.
            MainActivity.checkFirstOpen((captured as ScanResultCallback).owner.owner)
         }
         2 -> {
            // If the captured flag is false, this kind does nothing and the list is ignored.
            if ((captured as ScanNewOnlyCallback).scanNewOnly) {
               MediaRepository.refreshMedia(false, false, ErrorIgnoringCallback.CALLBACK_B)
            }
         }
         3 -> {
            try {
               LoadingDialog.dialog?.cancel()
            } catch (e: Throwable) {
               Timber.error(e)
            }
            LoadingDialog.dialog = null
            val fragment = (captured as ScanResultHandler).owner.owner
            val activity = fragment.activity
            if (activity != null) {
               activity.showToast(R.string.message_scan_media_finished)
               // The artist list is preloaded only when the fragment is still attached to an
               // activity.
               PlayerPagerFragment.getViewModel(fragment).preloadArtistList()
               // Nothing loaded yet: start a full scan
               if (MediaRepository.mediaData.value.isNullOrEmpty()) {
                  MediaRepository.scanMedia(activity.application as MainApplication)
               }
            }
         }
         4 -> {
            val favoriteCallback = captured as FavoriteAddCallback
            // postValue allows the ADDED update for the captured media to be sent from any thread.
            favoriteCallback.mainViewModel.favoriteUpdate.postValue(Pair(favoriteCallback.media, MediaUpdateType.ADDED))
            // The optional follow-up callback gets null, not the loaded list.
            favoriteCallback.callback?.invoke(null)
         }
         5 -> {
            ((captured as AddFolderClickListener).owner.context).showToast(R.string.message_added_blacklist)
         }
         6 -> {
            try {
               LoadingDialog.dialog?.cancel()
            } catch (e: Throwable) {
               Timber.error(e)
            }
            LoadingDialog.dialog = null
            ((captured as MediaLoadResultCallback).owner.context).showToast(R.string.message_reset_tags_success)
         }
         7 -> {
            val playlistCallback = captured as SavePlaylistCallback
            // list!! throws NullPointerException if the load delivered null.
            playlistCallback.owner.savePlaylist(playlistCallback.mainViewModel, list!!)
         }
         8 -> {
            // captured is passed on as a no-argument function; a null list throws here, as in kind
            // 7.
            MediaRepository.updateMedia(list!!, captured as Function0<Unit>)
         }
         else -> throw NullPointerException()
      }
   }
}
