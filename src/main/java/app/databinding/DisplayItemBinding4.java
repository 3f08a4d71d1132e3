/*
 * Binds a DisplayModel to a row of three text views. Each string from the model is set on its
 * view, and whether the title and subtitle are non-null is passed to the component's setVisible.
 * setVariable with id 6 stores the model, sets dirty bit 0x1 and asks for a rebind, while
 * invalidateAll sets bit 0x2. executeBindings then reads and clears the flags under the instance
 * lock and pushes the values to the views. The image view is located but never bound.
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

public class DisplayItemBinding4 extends DisplayRowBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps the image view's id to binding slot 4, the slot the constructor casts to
    // AppCompatImageView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivImage, 4);
  }

  /**
   * All bits are set until the constructor's invalidateAll replaces them with 2; bit 0x1 means the
   * model changed and 0x2 means a full rebind.
   */
  public long mDirtyFlags = -1L;

  public DisplayItemBinding4(DataBindingComponent bindingComponent, View root) {
    // Maps five views from the layout, with no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private DisplayItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[4], 
            (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
    // Checks at construction that the component supplies BindingAdapters.
    ensureBindingComponentIsNotNull(BindingAdapters.class);
    // Clears the view tags that mapBindings used to locate these views.
    this.container.setTag(null);
    this.firstText.setTag(null);
    this.secondText.setTag(null);
    this.thirdText.setTag(null);
    // Stores this binding on the root so it can be looked up again from the view.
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
    // Id 6 is the model variable; any other id is rejected and returns false.
    if (6 == variableId) {
      this.model = (DisplayModel) variable;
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
    DisplayModel Model = this.model;
    String subtitleText = null;
    String infoText = null;
    String titleText = null;
    boolean subtitleVisible = false;
    boolean titleVisible = false;

    // 0x3 covers both a model change and a full invalidate, so either one reloads all three
    // strings; a null model leaves them null and both visibility flags false.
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
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, titleText);
      mBindingComponent.getDataBindingUtils().setVisible(this.firstText, titleVisible);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, subtitleText);
      mBindingComponent.getDataBindingUtils().setVisible(this.secondText, subtitleVisible);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdText, infoText);
    }
  }
}
