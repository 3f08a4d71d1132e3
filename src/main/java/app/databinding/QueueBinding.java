/*
 * Binds a queue screen whose only bound work is offsetting the toolbar by the status bar height.
 * Seven views are located, three by tag at slots 0 to 2 and four by id, and they are split between
 * QueueBaseBinding and two fields here. invalidateAll sets bit 0x1. executeBindings clears the
 * flags under the lock and, when that bit was set, calls setMargins on the toolbar with the status
 * bar height as its only non-null margin.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.code.app.view.main.queue.QueueRecyclerView;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import com.google.android.material.appbar.AppBarLayout;

import app.promotion.DisplayUtils;
import app.image.BindingAdapters;

public class QueueBinding extends QueueBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBar, 3);
    // The view with id listView becomes queueList, and the one with id queueContentOver becomes
    // queueContent.
    sViewsWithIds.put(R.id.listView, 4);
    sViewsWithIds.put(R.id.snackbarAnchor, 5);
    sViewsWithIds.put(R.id.queueContentOver, 6);
  }

  public final LinearLayout container;

  public final FrameLayout queueOverlay;

  public long mDirtyFlags = -1L;

  public QueueBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private QueueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppBarLayout) bindings[3], (QueueRecyclerView) bindings[4], 
            (FrameLayout) bindings[6], (View) bindings[5], (Toolbar) bindings[1]);
    // Fails at construction when the component cannot supply BindingAdapters, which
    // executeBindings calls.
    ensureBindingComponentIsNotNull(BindingAdapters.class);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    // Slot 2 is not passed to the base class, so it stays reachable only through queueOverlay.
    this.queueOverlay = (FrameLayout) bindings[2];
    this.queueOverlay.setTag(null);
    this.toolbar.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // With no variables, every id is reported as set and the value is discarded.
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
    // Only a full invalidate sets 0x1, so the margin is recomputed from the current context just
    // then.
    if ((dirtyFlags & 0x1L) != 0) {
      // push the toolbar below the status bar
      mBindingComponent.getDataBindingUtils().setMargins(this.toolbar,
          DisplayUtils.getStatusBarHeight(getRoot().getContext()), null, null, null);
    }
  }
}
