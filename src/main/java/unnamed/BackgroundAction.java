/*
 * Runs one of five no-argument actions picked by index against the object held in target, and
 * returns Unit. Kinds 0 to 2 call static helpers on a fragment, kind 3 cancels a notification by
 * id, and kind 4 sets a download concurrency limit. intArg is read only by kinds 3 and 4. The
 * caller must pass a target whose type matches the index, or the cast throws ClassCastException.
 */
package unnamed;

import android.app.NotificationManager;

import app.factory.library.home.PlaylistsFragment;
import app.factory.library.medialist.MediaListFragment;
import app.library.playlist.LibraryPlaylistFragment;
import com.tonyodev.fetch2.fetch.FetchImpl;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.logging.Timber;
import kotlin.collections.CollectionsKt;

public final class BackgroundAction extends Lambda<Unit> implements Function0<Unit> {
   /**
    * Selects the case in invoke; a value outside 0 to 4 throws NullPointerException through throw
    * null.
    */
   public final int index;
   public final int intArg;
   public final Object target;
   
   public BackgroundAction(int v, int i, Object target) {
      super(0);
      this.index = v;
      this.intArg = i;
      this.target = target;
   }
   
   @Override
   public final Unit invoke() {
      switch (this.index) {
        case 0: {
         PlaylistsFragment.requestPermission((PlaylistsFragment) this.target);
         return Unit.INSTANCE;
      }    case 1: {
         MediaListFragment.requestStoragePermission((MediaListFragment) this.target);
         return Unit.INSTANCE;
      }    case 2: {
         LibraryPlaylistFragment.showCreatePlaylist((LibraryPlaylistFragment) this.target);
         return Unit.INSTANCE;
      }    case 3: {
         // A failure from cancel is passed to Timber.error and not rethrown, so invoke still returns
         // normally.
         try {
            ((NotificationManager) target).cancel(this.intArg);
         } catch (Throwable error) {
            Timber.error(error);
         }

         return Unit.INSTANCE;
      }    case 4: {
         // target must be the FetchImpl whose limit is changed, and intArg carries the new limit.
         FetchImpl fetch = (FetchImpl) this.target;
         int concurrentLimit = this.intArg;
         // Active downloads beyond the new limit go back to the queue; the limit applies to the next starts.
         fetch.setDownloadConcurrentLimit(concurrentLimit);
         return Unit.INSTANCE;
      }    default:
         throw null;
      }
   }
}
