/*
 * Binds a screen whose MoreItem variable is forwarded to an included list_item_more row, alongside
 * a RecyclerView found by id. setVariable with id 6 stores the item and sets dirty bit 0x1, while
 * invalidateAll sets 0x2 and also invalidates the included row. executeBindings hands the item to
 * the row on either bit, then runs the row's own pending bindings, so the row updates in the same
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.code.app.view.more.apps.MoreAppView;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import app.di.factory.more.MoreItem;

public class MoreAppsBinding extends BaseListBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Four slots are used; the layout included inside slot 1 (the container) fills slot 2 with its
    // MoreAppItemBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(1, new String[] {"list_item_more"}, new int[] {2}, new int[] {R.layout.list_item_more});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.listView, 3);
  }

  public final MoreAppView moreAppView;

  public final LinearLayout container;

  public final MoreAppItemBinding moreAppItem;

  public long mDirtyFlags = -1L;

  public MoreAppsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MoreAppsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[3]);
    this.moreAppView = (MoreAppView) bindings[0];
    this.moreAppView.setTag(null);
    this.container = (LinearLayout) bindings[1];
    this.container.setTag(null);
    this.moreAppItem = (MoreAppItemBinding) bindings[2];
    // Links the included row to this binding as its parent.
    setContainedBinding(this.moreAppItem);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
    }
    moreAppItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included row also counts, so a caller waiting for a clean state waits
    // for both.
    if (moreAppItem.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (6 == variableId) {
      this.mMoreApp = (MoreItem) variable;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(6);
      super.requestRebind();
    }
    else {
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MoreItem RootMoreApp = mMoreApp;

    if ((dirtyFlags & 0x3L) != 0) {
      // Example: after setVariable(6, item) the flags are 0x1, so 0x1 & 0x3 passes and the row
      // receives item; a null item is passed on as null.
      this.moreAppItem.setMoreApp(RootMoreApp);
    }
    // Runs regardless of dirty bits, so changes queued on the row alone still get applied.
    executeBindingsOn(moreAppItem);
  }
}
