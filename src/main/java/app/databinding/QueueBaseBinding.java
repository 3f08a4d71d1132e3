/*
 * Abstract binding for a queue screen. It holds the app bar, the QueueRecyclerView list, a content
 * frame, a snackbar anchor view and the toolbar, all assigned once in the constructor and exposed
 * as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.main.queue.QueueRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class QueueBaseBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final QueueRecyclerView queueList;

  public final FrameLayout queueContent;

  public final View snackbarAnchor;

  public final Toolbar toolbar;

  public QueueBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, QueueRecyclerView queueList, FrameLayout queueContent,
      View snackbarAnchor, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.queueList = queueList;
    this.queueContent = queueContent;
    this.snackbarAnchor = snackbarAnchor;
    this.toolbar = toolbar;
  }
}
