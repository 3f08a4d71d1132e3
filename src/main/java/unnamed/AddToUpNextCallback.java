/*
 * Shows the outcome of an add-to-up-next request as a toast on the screen of the fragment that
 * asked for it. The caller passes a success flag and an optional message, and caseIndex picks
 * which of three fragment types owner is cast to. Every case then runs the same steps: on success
 * it shows the fixed success string, on failure it shows the given message text, and on a failure
 * without a message it shows nothing.
 */
package unnamed;

import app.factory.library.cloud.CloudListFragment;
import app.library.playlist.LibraryPlaylistFragment;
import app.factory.library.home.PlaylistsFragment;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AddToUpNextCallback extends Lambda<Unit> implements Function2<Boolean, String, Unit> {
    /**
     * Picks the cast for owner: 0 for a CloudListFragment, 1 for a PlaylistsFragment and 2 for a
     * LibraryPlaylistFragment. Any other value makes invoke throw a NullPointerException through
     * throw null.
     */
    public final int caseIndex;
    public final Object owner;
    public final int kind;
    public AddToUpNextCallback(final int i, final int kind , final Object obj){
        super(2);
        this.caseIndex=i;
        this.kind=kind;
        this.owner=obj;
    }


   @Override public final Unit invoke(Boolean success, String it) {
      switch (caseIndex){
         // The Boolean is unboxed here, so the caller must pass a non-null flag.
         case 0:boolean success$iv = (Boolean)success;
            String it$iv = (String)it;
            androidx.fragment.app.FragmentActivity activity;
             if (success$iv) {
               activity = ((CloudListFragment)owner).getActivity();
               // getActivity returns null once the fragment is detached, and then the toast is
               // skipped without any error.
               if (activity != null) {

                   app.util.ToastKt.showToast(activity, R.string.success_add_up_next);
               }
            } else if (it$iv != null) {
               activity = ((CloudListFragment)owner).getActivity();
                if (activity != null) {

                    app.util.ToastKt.showToastText(activity, it$iv);
                }
             }

            return Unit.INSTANCE;

         case 1:

             boolean success$iv_1 = (Boolean)success;
            String it$iv_1 = (String)it;
            androidx.fragment.app.FragmentActivity activity_1;
             if (success$iv_1) {
               activity_1 = ((PlaylistsFragment)owner).getActivity();
                if (activity_1 != null) {

                    app.util.ToastKt.showToast(activity_1, R.string.success_add_up_next);
                }
            } else if (it$iv_1 != null) {
               activity_1 = ((PlaylistsFragment)owner).getActivity();
                if (activity_1 != null) {

                    app.util.ToastKt.showToastText(activity_1, it$iv_1);
                }
             }

            return Unit.INSTANCE;

         case 2: boolean success$iv_3 = (Boolean)success;
            String it$iv_3 = (String)it;
            androidx.fragment.app.FragmentActivity activity_3;
            if (success$iv_3) {
               activity_3 = ((LibraryPlaylistFragment)owner).getActivity();
                if (activity_3 != null) {

                    app.util.ToastKt.showToast(activity_3, R.string.success_add_up_next);
                }
            } else if (it$iv_3 != null) {
               activity_3 = ((LibraryPlaylistFragment)owner).getActivity();
                if (activity_3 != null) {

                    app.util.ToastKt.showToastText(activity_3, it$iv_3);
                }
             }

            return Unit.INSTANCE;

         default: throw null;
      }
   }

}
