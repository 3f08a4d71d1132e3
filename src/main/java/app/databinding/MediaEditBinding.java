package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.factory.core.FileCoverSource;

public class MediaEditBinding extends TextInputFormBinding {
    /**
     * Maps layout ids to slots 6 to 16 of the bindings array. The constructor's casts depend on
     * these slot numbers.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 0x1: bound variable changed, 0x2: full rebind requested
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout root;

    static {
        sViewsWithIds.put(R.id.ivBackground, 6);
        sViewsWithIds.put(R.id.ibChange, 7);
        sViewsWithIds.put(R.id.tvChange, 8);
        sViewsWithIds.put(R.id.inputs, 9);
        sViewsWithIds.put(R.id.etTitleLayout, 10);
        sViewsWithIds.put(R.id.etArtistLayout, 11);
        sViewsWithIds.put(R.id.etAlbumLayout, 12);
        sViewsWithIds.put(R.id.etGenreLayout, 13);
        sViewsWithIds.put(R.id.btnDownload, 14);
        sViewsWithIds.put(R.id.btnDone, 15);
        sViewsWithIds.put(R.id.searchContentOver, 16);
    }

    public MediaEditBinding(@NonNull d3.l.e bindingComponent, @NonNull View root) {
        // 17 is the slot count, one more than the highest index used (16).
        this(bindingComponent, root, ViewDataBinding.n(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private MediaEditBinding(d3.l.e bindingComponent, View root,
             Object[] bindings) {
        // Each cast index must line up with the superclass constructor's parameter order. A view
        // of the wrong type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (Button) bindings[15]
            , (Button) bindings[14]
            , (TextInputEditText) bindings[4]
            , (TextInputLayout) bindings[12]
            , (TextInputEditText) bindings[3]
            , (TextInputLayout) bindings[11]
            , (TextInputEditText) bindings[5]
            , (TextInputLayout) bindings[13]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[10]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[6]
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[16]
            , (TextView) bindings[8]
            );
        this.d(app.image.BindingAdapters.class);
        this.etAlbum.setTag(null);
        this.etArtist.setTag(null);
        this.etGenre.setTag(null);
        this.etTitle.setTag(null);
        this.ivThumb.setTag(null);
        // Slot 0 is the root, which the superclass arguments skip.
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(d3.l.q.a.dataBinding, this);
        // Runs last, after every view field is assigned, and marks a full rebind.
        this.k();
    }

    @Override
    public void e() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are read and cleared together under the lock. A change made while binding sets
            // a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MediaData data = this.data;
        String dataGenre = null;
        String dataAlbum = null;
        String dataTitle = null;
        String dataSinger = null;
        Object dataH = null;
        FileCoverSource coverSource = null;

        // 0x3 covers both a changed data variable and a full rebind, and either one refreshes
        // every view.
        if ((dirtyFlags & 0x3L) != 0) {
            // With null data every text receives null and the thumbnail receives a null source.
            if (data != null) {
                dataH = data.h();
                dataAlbum = data.album;
                dataSinger = data.singer;
                dataTitle = data.title;
                dataGenre = data.n();
            }
            coverSource = FileCoverSource.of(dataH);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            d3.b.k.g0.Y0(this.etAlbum, dataAlbum);
            d3.b.k.g0.Y0(this.etArtist, dataSinger);
            d3.b.k.g0.Y0(this.etGenre, dataGenre);
            d3.b.k.g0.Y0(this.etTitle, dataTitle);
            // Both drawable arguments are the same default thumbnail.
            q.getDataBindingUtils().loadImage(this.ivThumb, dataH, null, null, null, null, coverSource, null,
                    d3.b.l.a.b.b(this.ivThumb.getContext(), R.drawable.ic_default_thumb),
                    d3.b.l.a.b.b(this.ivThumb.getContext(), R.drawable.ic_default_thumb), null);
        }
    }

    @Override
    public boolean j() {
        synchronized(this) {
            // Nonzero means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void k() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        r();
    }

    @Override
    public boolean s(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is handled, and any other id returns false without touching the
        // flags. The value must be a MediaData or null, or the cast throws.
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
}
