/*
 * Handles the cover-image actions on the media edit screen, with kind choosing the body. Kind 0
 * clears the cover and then refreshes the thumbnail and the background. Kind 1 picks an image,
 * kind 2 opens the download-image dialog and kind 3 opens cover search.
 */
package unnamed;

import android.view.View;

import app.search.info.MediaEditFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActionClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
   // Selects which of the merged click bodies runs.
   public final int kind;
   public final Object fragment;

   public ActionClickHandler(int kind, Object fragment) {
      // Passes an arity of one argument, the clicked View.
      super(1);
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Unit invoke(View it) {
      int kind = this.kind;
      if(kind != 0) {
         if(kind != 1) {
            if(kind != 2) {
               if(kind != 3) {
                  // Any kind outside 0–3 throws NullPointerException.
                  throw null;
               } else {
                  MediaEditFragment.showCoverSearch((MediaEditFragment)this.fragment);
                  return Unit.INSTANCE;
               }
            } else {
               MediaEditFragment.showDownloadImageDialog((MediaEditFragment)this.fragment);
               return Unit.INSTANCE;
            }
         } else {
            MediaEditFragment.pickImage((MediaEditFragment)this.fragment);
            return Unit.INSTANCE;
         }
      } else {
         // The cover is cleared before loadThumbnail and updateBackground run, so both of them see
         // the cleared image.
         MediaEditFragment.getEditMedia((MediaEditFragment)this.fragment).coverImage = null;
         ((MediaEditFragment)this.fragment).loadThumbnail();
         ((MediaEditFragment)this.fragment).updateBackground();
         return Unit.INSTANCE;
      }
   }
}
