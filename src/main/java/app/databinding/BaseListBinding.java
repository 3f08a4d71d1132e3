/*
 * Abstract base for a layout binding that exposes one RecyclerView as listView and holds a
 * MoreItem variable that a subclass may set and bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.di.factory.more.MoreItem;

public abstract class BaseListBinding extends ViewDataBinding {
  public MoreItem mMoreApp;

  public final RecyclerView listView;

  public BaseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }
}
