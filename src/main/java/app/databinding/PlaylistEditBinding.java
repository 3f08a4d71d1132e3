/*
 * Binds a collapsing playlist-edit screen whose only bound work is placing the toolbar below the
 * status bar. Eleven views are located, with the coordinator at slot 0, the toolbar at slot 1 and
 * the rest by id, and all are handed to the CollapsingListBinding constructor. invalidateAll sets
 * bit 0x1 and requests a rebind. executeBindings clears the flags under the lock and, when that
 * bit was set, passes the status bar height as the only non-null margin to setMargins. There are
 * no variables, so the margin is reapplied only on a full invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.promotion.DisplayUtils;
import app.image.BindingAdapters;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class PlaylistEditBinding extends CollapsingListBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot indices here must match the casts in the constructor; for example, listView is slot 10
    // and becomes the RecyclerView argument.
    sViewsWithIds.put(R.id.ivBackground, 2);
    sViewsWithIds.put(R.id.appBar, 3);
    sViewsWithIds.put(R.id.collapseToolbar, 4);
    sViewsWithIds.put(R.id.etTitleLayout, 5);
    sViewsWithIds.put(R.id.etTitle, 6);
    sViewsWithIds.put(R.id.btnAddSongs, 7);
    sViewsWithIds.put(R.id.ivIcon, 8);
    sViewsWithIds.put(R.id.tvSummary, 9);
    sViewsWithIds.put(R.id.listView, 10);
  }

  public long mDirtyFlags = -1L;

  public PlaylistEditBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private PlaylistEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppBarLayout) bindings[3], (ConstraintLayout) bindings[7], 
            (CollapsingToolbarLayout) bindings[4], (CoordinatorLayout) bindings[0], 
            (TextInputEditText) bindings[6], (TextInputLayout) bindings[5], 
            (ImageView) bindings[2], (ImageView) bindings[8], 
            (RecyclerView) bindings[10], (Toolbar) bindings[1], 
            (TextView) bindings[9]);
    // Fails at construction, not at the first rebind, when the component lacks BindingAdapters,
    // which executeBindings calls.
    ensureBindingComponentIsNotNull(BindingAdapters.class);
    // Only the coordinator and the toolbar carry binding tags to clear; the other views were
    // matched by id.
    this.coordinator.setTag(null);
    this.toolbar.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag this binding uses.
        mDirtyFlags = 1;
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
    // There are no variables; every id returns true and the value is not stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // push the toolbar below the status bar
      mBindingComponent.getDataBindingUtils().setMargins(this.toolbar,
          DisplayUtils.getStatusBarHeight(getRoot().getContext()), null, null, null);
    }
  }
}
