/*
 * Binds a player layout that has no bound expressions. Six views are located, with the
 * PlayerViewEmpty as the root at slot 0 and the rest found by id. Dirty flags only track whether a
 * rebind is pending, and executeBindings just clears them, so binding changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.code.app.view.main.player.PlayerViewEmpty;
import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class PlayerBinding2 extends PlayerEmptyBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Ids map views to slots 1 to 5. The constructor casts each slot to the type passed to the
    // superclass, so an id placed on a view of another type fails with ClassCastException.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivThumb, 1);
    sViewsWithIds.put(R.id.playerContent, 2);
    sViewsWithIds.put(R.id.guideline, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.ibOptions, 5);
  }

  public long mDirtyFlags = -1L;

  public PlayerBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private PlayerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Guideline) bindings[3], (ImageButton) bindings[5], 
            (ImageView) bindings[1], (ConstraintLayout) bindings[2], 
            (PlayerViewEmpty) bindings[0], (TextView) bindings[4]);
    this.playerView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 2 marks a full rebind; since executeBindings reads no bits, any non-zero value only
        // makes hasPendingBindings true.
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (6 == variableId) {
      // the value is not bound to any view; only its type is checked
      MediaData data = (MediaData) variable;
    }
    else {
      // Any id other than 6 is reported as not handled.
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
