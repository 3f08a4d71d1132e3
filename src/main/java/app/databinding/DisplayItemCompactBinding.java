/*
 * Fills a DisplayModelBinding from a DisplayModel: the title, subtitle and info texts are set on
 * their views, and title and subtitle visibility follows whether each string is non-null.
 * setVariable with id 6 stores the model, sets dirty bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the instance lock,
 * then applies the values. The image view is mapped but never bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.image.BindingAdapters;
import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class DisplayItemCompactBinding extends DisplayModelBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Only the image is found by id, and it lands in slot 4 of the bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivImage, 4);
  }

  /**
   * This stays -1 until the constructor's invalidateAll sets it to 2; bit 0x1 marks a new model
   * and bit 0x2 a full rebind.
   */
  public long mDirtyFlags = -1L;

  public DisplayItemCompactBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private DisplayItemCompactBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the root layout, slot 1 info, slot 2 title, slot 3 subtitle and slot 4 the image.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[4], 
            (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
    // Fails at construction if the component has no BindingAdapters, which executeBindings calls
    // for visibility.
    ensureBindingComponentIsNotNull(BindingAdapters.class);
    // Tags on the bound views are cleared once mapBindings has found them.
    this.root.setTag(null);
    this.title.setTag(null);
    this.subtitle.setTag(null);
    this.info.setTag(null);
    // Registers this binding on the root view under the data-binding tag id.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only variable id 6 is known. The cast throws ClassCastException for a value that is not a
    // DisplayModel, and null is accepted.
    if (6 == variableId) {
      this.mModel = (DisplayModel) variable;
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
    DisplayModel Model = mModel;
    String subtitleText = null;
    String infoText = null;
    String titleText = null;
    boolean subtitleVisible = false;
    boolean titleVisible = false;

    // Example: after setVariable(6, m) the flags are 0x1, so 0x1 & 0x3 is non-zero and the views
    // refresh from m; a model whose subtitle is null gets a null subtitle text and visibility
    // false.
    if ((dirtyFlags & 0x3L) != 0) {
      if (Model != null) {
        subtitleText = Model.getSubtitle();
        infoText = Model.getInfo();
        titleText = Model.getTitle();
      }
      subtitleVisible = subtitleText != null;
      titleVisible = titleText != null;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleText);
      mBindingComponent.getDataBindingUtils().setVisible(this.title, titleVisible);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleText);
      mBindingComponent.getDataBindingUtils().setVisible(this.subtitle, subtitleVisible);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.info, infoText);
    }
  }
}
