package unnamed;

import android.app.NotificationManager;

import app.factory.library.home.PlaylistsFragment;
import app.factory.library.medialist.MediaListFragment;
import app.library.playlist.LibraryPlaylistFragment;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each instance runs one fixed action picked by index. The target must have the type that case
 * casts to, or invoke throws ClassCastException.
 */
public final class BackgroundAction extends Lambda implements Function0<Unit> {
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
      // Any index outside 0..4 reaches throw null, which raises NullPointerException.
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
         // A failure from cancel is passed to s3.a.d.d.d and not rethrown, so invoke still returns
         // normally.
         try {
            ((NotificationManager) target).cancel(this.intArg);
         } catch (Throwable error) {
            s3.a.d.d.d(error);
         }

         return Unit.INSTANCE;
      }    case 4: {
         e3.k0.a.a0.b coordinator = ((e3.k0.a.a0.s) this.target).j;
         int concurrentLimit = this.intArg;
         ((e3.k0.a.b0.f) coordinator.m).w();
         List<Integer> requestQueueIds = coordinator.k_2.w();
         if (!requestQueueIds.isEmpty()) {
            List downloadingList = k3.o.h.h(coordinator.g.M(requestQueueIds));
            if (!downloadingList.isEmpty()) {
               coordinator.b(downloadingList);
               // Re-read after coordinator.b so the statuses rewritten below come from the current
               // store.
               downloadingList = k3.o.h.h(coordinator.g.M(requestQueueIds));
               e3.k0.a.y.b store = coordinator.k_2;
               // Cancel the active downloads and replace the executor with one sized to the new limit
               synchronized (store.b) {
                  try {
                     // Cancel errors are swallowed so the executor swap and limit update below
                     // still happen.
                     for (Integer id : store.w()) {
                        store.t(id.intValue());
                     }
                  } catch (Exception ignored) {
                  }

                  try {
                     ExecutorService executor = store.d_2;
                     if (executor != null) {
                        executor.shutdown();
                     }
                  } catch (Exception ignored) {
                  }

                  // A limit of zero or below stores no executor, because newFixedThreadPool
                  // rejects a size below 1.
                  store.d_2 = concurrentLimit > 0 ? Executors.newFixedThreadPool(concurrentLimit) : null;
                  int previousLimit = store.e_3;
                  store.e_3 = concurrentLimit;
                  store.o.a("DownloadManager concurrentLimit changed from " + previousLimit + " to " + concurrentLimit);
               }

               ((e3.k0.a.b0.f) coordinator.m).u = concurrentLimit;
               // Only DOWNLOADING entries go back to QUEUED. The whole list, changed or not, is
               // written back by l0.
               for (DownloadInfo download : (List<DownloadInfo>) downloadingList) {
                  if (download.status == e3.k0.a.w.DOWNLOADING) {
                     download.u(e3.k0.a.w.QUEUED);
                     download.k(e3.k0.a.e0.b.d_2);
                  }
               }

               coordinator.g.l0(downloadingList);
            }
         }

         ((e3.k0.a.b0.f) coordinator.m).v();
         return Unit.INSTANCE;
      }    default:
         throw null;
      }
   }
}
