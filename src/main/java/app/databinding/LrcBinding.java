/*
 * Applies three optional settings to a lyrics panel: an alignment code sets the LrcView's start
 * padding and text alignment, and two Boolean flags drive the visibility of the separator view and
 * the lyric icon. Each setter stores its value, sets its own dirty bit (0x1, 0x2 or 0x4) and
 * requests a rebind; invalidateAll sets 0x8, which every group checks. executeBindings clears the
 * flags under the lock, derives extra bits per branch, then updates only the groups whose bits are
 * set. A null setting counts as true for the flags and as code 4 for alignment.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.Paint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.flowiemusic.tiles.mp3.player.magictiles.R;
import com.lauzy.freedom.library.LrcView;

import java.util.Locale;

import app.image.BindingAdapters;

public class LrcBinding extends LrcBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Only the button is located by id, in slot 4; the container is slot 0, the separator slot 1,
    // the LrcView slot 2 and the icon slot 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnLyric, 4);
  }

  public final View separator;

  public final ImageView lyricIcon;

  /**
   * Bits are 0x1 alignment, 0x2 showTitle, 0x4 showArtist and 0x8 full rebind; executeBindings
   * adds higher bits, of which only 0x400 is read back.
   */
  public long mDirtyFlags = -1L;

  public LrcBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private LrcBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[4], (LrcView) bindings[2], 
            (FrameLayout) bindings[0]);
    ensureBindingComponentIsNotNull(BindingAdapters.class);
    this.lrcView.setTag(null);
    this.lrcContainer.setTag(null);
    this.separator = (View) bindings[1];
    this.separator.setTag(null);
    this.lyricIcon = (ImageView) bindings[3];
    this.lyricIcon.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 8;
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
    // Ids 1, 10 and 11 map to the three setters; the casts throw for a value of the wrong type,
    // and any other id returns false.
    if (1 == variableId) {
      setAlignment((java.lang.Integer) variable);
    }
    else if (10 == variableId) {
      setShowTitle((java.lang.Boolean) variable);
    }
    else if (11 == variableId) {
      setShowArtist((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setAlignment(java.lang.Integer Alignment) {
    this.mAlignment = Alignment;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setShowTitle(java.lang.Boolean ShowTitle) {
    this.mShowTitle = ShowTitle;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Override
  public void setShowArtist(java.lang.Boolean ShowArtist) {
    this.mShowArtist = ShowArtist;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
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
    Integer alignment = mAlignment;
    Boolean showTitle = mShowTitle;
    Boolean showArtist = mShowArtist;
    boolean isRtl = true;

    // 0x9 means the alignment changed or everything is invalid.
    long alignmentDirty = dirtyFlags & 0x9L;
    boolean alignmentIsNull;
    if (alignmentDirty != 0L) {
      alignmentIsNull = alignment == null;
      if (alignmentDirty != 0L) {
        if (alignmentIsNull) {
          // A null alignment takes bits 0x800 and 0x2000, and a present one takes 0x400 and
          // 0x1000; 0x400 is later used to gate isCentered.
          dirtyFlags = dirtyFlags | 0x800L | 0x2000L;
        } else {
          dirtyFlags = dirtyFlags | 0x400L | 0x1000L;
        }
      }
    } else {
      alignmentIsNull = false;
    }

    long showTitleDirty = dirtyFlags & 0xaL;
    boolean showTitleIsNull;
    if (showTitleDirty != 0L) {
      showTitleIsNull = showTitle == null;
      if (showTitleDirty != 0L) {
        dirtyFlags |= showTitleIsNull ? 0x80L : 0x40L;
      }
    } else {
      showTitleIsNull = false;
    }

    long showArtistDirty = dirtyFlags & 0xcL;
    boolean showArtistIsNull;
    if (showArtistDirty != 0L) {
      showArtistIsNull = showArtist == null;
      if (showArtistDirty != 0L) {
        dirtyFlags |= showArtistIsNull ? 0x200L : 0x100L;
      }
    } else {
      showArtistIsNull = false;
    }

    // a missing value counts as visible
    boolean separatorVisible = (dirtyFlags & 0xaL) != 0L ? (showTitleIsNull ? true : showTitle.booleanValue()) : false;
    // Example: showArtist false with bit 0x4 set gives false, and null gives true; with neither
    // 0x4 nor 0x8 set the value is unused.
    boolean lyricIconVisible = (dirtyFlags & 0xcL) != 0L ? (showArtistIsNull ? true : showArtist.booleanValue()) : false;

    long alignmentValueDirty = dirtyFlags & 0x9L;
    // A null alignment is treated as code 4; when no alignment bit is set the value is 0 and
    // unused.
    int alignmentValue = alignmentValueDirty != 0L ? (alignmentIsNull ? 4 : alignment.intValue()) : 0;
    // True only for a non-null alignment equal to 4, since 0x400 is set just in that case.
    boolean isCentered = (dirtyFlags & 0x400L) != 0L && (alignment == null ? 0 : alignment.intValue()) == 4;
    float marginStart;
    if (alignmentValueDirty != 0L) {
      if (alignmentIsNull) {
        // A null alignment is centered too, matching its default code of 4.
        isCentered = true;
      }
      if (alignmentValueDirty != 0L) {
        dirtyFlags |= isCentered ? 0x20L : 0x10L;
      }
      Resources resources;
      int dimenId;
      // Centered text uses lrc_view_margin as its start padding, and any other code uses
      // lrc_view_margin_ext.
      if (isCentered) {
        resources = this.lrcView.getResources();
        dimenId = R.dimen.lrc_view_margin;
      } else {
        resources = this.lrcView.getResources();
        dimenId = R.dimen.lrc_view_margin_ext;
      }
      marginStart = resources.getDimension(dimenId);
    } else {
      marginStart = 0.0F;
    }

    if ((dirtyFlags & 0x9L) != 0) {
      View paddingView = this.lrcView;
      // round to whole pixels, keeping a non-zero size at least one pixel
      int paddingStart = (int) (0.5F + marginStart);
      // Example: 0.3 px rounds to 0 and becomes 1; -0.3 gives (int) 0.2 = 0 and becomes -1; 2.6
      // becomes 3.
      if (paddingStart == 0) {
        if (marginStart == 0.0F) {
          paddingStart = 0;
        } else if (marginStart > 0.0F) {
          paddingStart = 1;
        } else {
          paddingStart = -1;
        }
      }
      // Only the start padding changes; the top, end and bottom padding keep their current values.
      paddingView.setPaddingRelative(paddingStart, paddingView.getPaddingTop(),
          paddingView.getPaddingEnd(), paddingView.getPaddingBottom());

      // getLayoutDirectionFromLocale returns 1 for right-to-left locales, so isRtl stays true only
      // for those.
      if (androidx.core.text.TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) != 1) {
        isRtl = false;
      }
      // Codes 2 and 5 align to the start edge and 3 and 6 to the end edge, mirrored for
      // right-to-left; 4 and any other code keep CENTER. Example: code 2 gives LEFT in a
      // left-to-right locale and RIGHT in a right-to-left one.
      Paint.Align align = Paint.Align.CENTER;
      if (alignmentValue != 2) {
        if (alignmentValue != 3) {
          if (alignmentValue == 5) {
            align = isRtl ? Paint.Align.RIGHT : Paint.Align.LEFT;
          } else if (alignmentValue == 6) {
            align = isRtl ? Paint.Align.LEFT : Paint.Align.RIGHT;
          }
        } else {
          align = isRtl ? Paint.Align.LEFT : Paint.Align.RIGHT;
        }
      } else {
        align = isRtl ? Paint.Align.RIGHT : Paint.Align.LEFT;
      }
      // The lines are laid out and drawn with this alignment.
      this.lrcView.setTextAlign(align);
    }
    // Separator visibility is refreshed on a showTitle change or a full rebind.
    if ((dirtyFlags & 0xaL) != 0) {
      mBindingComponent.getDataBindingUtils().setVisible(this.separator, separatorVisible);
    }
    // The lyric icon follows showArtist the same way, on bit 0x4 or 0x8.
    if ((dirtyFlags & 0xcL) != 0) {
      mBindingComponent.getDataBindingUtils().setVisible(this.lyricIcon, lyricIconVisible);
    }
  }
}
