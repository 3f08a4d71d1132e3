/*
 * Handles clicks in a LibraryFragment's search UI: case 1 empties the etQuery text field in place,
 * case 0 delegates to the fragment's clearSearch, and any other index throws a
 * NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import app.library.ui.LibraryFragment;

public final class ClearQueryClickListener implements View.OnClickListener {
   public final int caseIndex;
   public final Object fragment;

   @Override public final void onClick(View view) {

      switch (caseIndex){
      case 1: ((EditText)((LibraryFragment)fragment).getCachedView(com.flowiemusic.tiles.mp3.player.magictiles.R.id.etQuery)).setText((CharSequence)"");
         break;
         case 0: LibraryFragment.clearSearch((LibraryFragment)fragment);
         break;
         default: throw null;

   }
   }
public ClearQueryClickListener(final int i, final Object obj){
        this.caseIndex=i;
        this.fragment=obj;
        }
        }
