/*
 * Abstract binding for one item row with an icon, title, summary and description. Its subclass
 * implements setMoreApp to store a MoreItem and schedule binding, and MoreAppsBinding calls it on
 * its included row.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.di.factory.more.MoreItem;

public abstract class MoreAppItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView title;

  public final TextView summary;

  public final TextView description;

  public MoreItem mMoreApp;

  public MoreAppItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title, TextView summary, TextView description) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.summary = summary;
    this.description = description;
  }

  public abstract void setMoreApp(MoreItem MoreApp);
}
