/*
 * Handles clicks on a ListDetailsFragment search bar by kind: kind 0 calls closeSearch, and kind 1
 * empties the etQuery field found through findViewCached. params must be that fragment, and any
 * other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import app.factory.library.listdetails.ListDetailsFragment;

public final class SearchClickListener
implements View.OnClickListener {
    public final int kind;
    public final Object params;

    public SearchClickListener(int n, Object object) {
        this.kind = n;
        this.params = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ((ListDetailsFragment)this.params).closeSearch();
                return;
            }
            // The found view is cast to EditText, so etQuery must exist in the fragment's view and
            // be an EditText.
            case 1: {
                ((EditText)((ListDetailsFragment)this.params).findViewCached(com.flowiemusic.tiles.mp3.player.magictiles.R.id.etQuery)).setText("");
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
