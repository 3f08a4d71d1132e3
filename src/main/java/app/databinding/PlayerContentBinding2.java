package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import app.factory.core.MediaThemeUtils;
import app.promotion.DisplayUtils;

public class PlayerContentBinding2 extends PlayerContentBaseBinding {
    /**
     * Sized for the same 24 slots as the bindings array.
     */
    public static final d3.l.m sIncludes = new d3.l.m(24);
    public static final SparseIntArray sViewsWithIds;
    // 0x1: bound variable changed, 0x2: full rebind requested
    public long mDirtyFlags = -1L;
    /**
     * Binding of the included lyric layout, taken from slot 13. e(), j() and k() all call into it.
     */
    public final LrcBaseBinding lyricBinding;
    public PlayerContentBinding2(@NonNull d3.l.e bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.n(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private PlayerContentBinding2(d3.l.e bindingComponent, View root,
             Object[] bindings) {
        // Slot 13 is absent from these arguments because it holds the included binding, not a
        // view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (com.code.app.view.main.player.PlayerButton) bindings[8]
            , (com.code.app.view.main.player.PlayerButton) bindings[9]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[7]
            , (com.code.app.view.main.player.PlayerButton) bindings[11]
            , (com.code.app.view.main.player.PlayerButton) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[23]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.code.app.view.main.player.PlayerView) bindings[0]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (com.google.android.exoplayer2.ui.DefaultTimeBar) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            );
        this.d(app.image.BindingAdapters.class);
        this.btnRepeat.setTag(null);
        this.btnShuffle.setTag(null);
        this.ibCollapse.setTag(null);
        this.ibPlaylist.setTag(null);
        this.btnNext.setTag(null);
        this.btnPrevious.setTag(null);
        this.ivBackground.setTag(null);
        this.ivCover.setTag(null);
        this.ivThumb.setTag(null);
        this.lyricContainer.setTag(null);
        // This must be assigned before the k() call below, because k() calls lyricBinding.k().
        this.lyricBinding = (LrcBaseBinding) bindings[13];
        if (this.lyricBinding != null) {
            // link the included lyric binding to this one
            this.lyricBinding.r = this;
        }
        this.playerView.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        root.setTag(d3.l.q.a.dataBinding, this);
        // Marks a full rebind of this binding and of the included lyric binding.
        this.k();
    }
    @Override
    public boolean s(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is handled. The value must be a MediaData or null, or the cast
        // throws.
        if (6 == variableId) {
            this.data = (MediaData) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            b(6);
            super.r();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean o(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void e() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MediaData data = this.data;
        String dataTitle = null;
        String dataF = null;
        Object dataH = null;
        e3.j.a.v.v<Bitmap> artworkRequest = null;

        // 0x3 covers both a changed data variable and a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                dataH = data.h();
                dataTitle = data.title;
                dataF = data.f();
            }
            // The artwork request is built even when data is null, and data is passed as is.
            artworkRequest = MediaThemeUtils.buildArtworkRequest(k.getContext(), data);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each button receives the whole MediaData, null included.
            q.getDataBindingUtils().bindPlayerButton(this.btnRepeat, data);
            q.getDataBindingUtils().bindPlayerButton(this.btnShuffle, data);
            q.getDataBindingUtils().bindPlayerButton(this.btnNext, data);
            q.getDataBindingUtils().bindPlayerButton(this.btnPrevious, data);
            q.getDataBindingUtils().setGradientBackground(this.ivBackground, data);
            q.getDataBindingUtils().loadMediaImage(this.ivCover, data, artworkRequest);
            q.getDataBindingUtils().loadImage(this.ivThumb, dataH, null, null, null, null, null, null,
                    d3.b.l.a.b.b(this.ivThumb.getContext(), R.drawable.default_artwork),
                    d3.b.l.a.b.b(this.ivThumb.getContext(), R.drawable.default_artwork), null);
            d3.b.k.g0.Y0(this.tvSubtitle, dataF);
            d3.b.k.g0.Y0(this.tvTitle, dataTitle);
        }
        // Only a full rebind (0x2) runs this block, since none of it reads data. A data change
        // alone leaves margins and lyric options as they were.
        if ((dirtyFlags & 0x2L) != 0) {
            // keep the top and bottom buttons clear of the system bars
            q.getDataBindingUtils().setMargins(this.ibCollapse, DisplayUtils.getStatusBarHeight(k.getContext()), null, null, null);
            q.getDataBindingUtils().setMargins(this.ibPlaylist, null, DisplayUtils.getNavigationBarHeight(k.getContext()), null, null);
            this.lyricBinding.setShowTitle(Boolean.TRUE);
            this.lyricBinding.setShowArtist(Boolean.FALSE);
        }
        // Runs on every pass, whatever the flags.
        this.lyricBinding.f();
    }
    @Override
    public boolean j() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included lyric binding also counts. This binding stays dirty until
        // both are clear.
        if (lyricBinding.j()) {
            return true;
        }
        return false;
    }
    @Override
    public void k() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding gets the same full-rebind request before this one.
        lyricBinding.k();
        r();
    }
    static {
        // The 13 here must match the slot that the constructor casts to LrcBaseBinding.
        sIncludes.a(
            4
            , new String[] {"layout_player_view_lyric"}
            , new int[] {13}
            , new int[] {R.layout.layout_player_view_lyric});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerContent, 14);
        sViewsWithIds.put(R.id.stateContainer, 15);
        sViewsWithIds.put(R.id.ivFavorite, 16);
        sViewsWithIds.put(R.id.btnProgress, 17);
        sViewsWithIds.put(R.id.progressContainer, 18);
        sViewsWithIds.put(R.id.timeBar, 19);
        sViewsWithIds.put(R.id.tvDuration, 20);
        sViewsWithIds.put(R.id.progressBarBuffer, 21);
        sViewsWithIds.put(R.id.lottiePlayPause, 22);
        sViewsWithIds.put(R.id.lottieMusicFly, 23);
    }
}
