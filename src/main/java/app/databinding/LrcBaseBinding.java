/*
 * Abstract binding for a lyrics panel. It holds the lyric button, the LrcView and its container,
 * plus three nullable settings (mAlignment, mShowTitle and mShowArtist) whose setters a subclass
 * implements to store the value and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.lauzy.freedom.library.LrcView;

public abstract class LrcBaseBinding extends ViewDataBinding {
  public final Button btnLyric;

  public final LrcView lrcView;

  public final FrameLayout lrcContainer;

  public Integer mAlignment;

  public Boolean mShowTitle;

  public Boolean mShowArtist;

  public LrcBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLyric, LrcView lrcView, FrameLayout lrcContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLyric = btnLyric;
    this.lrcView = lrcView;
    this.lrcContainer = lrcContainer;
  }

  public abstract void setAlignment(Integer Alignment);

  public abstract void setShowTitle(Boolean ShowTitle);

  public abstract void setShowArtist(Boolean ShowArtist);
}
