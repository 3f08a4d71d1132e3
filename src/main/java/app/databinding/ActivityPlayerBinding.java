/*
 * Abstract data-binding base for the player screen. It keeps a final reference to each view of
 * that layout and a mutable mediaData slot. It passes the binding component, root view and
 * observed-field count on to ViewDataBinding. A subclass finds the views and passes them in
 * through the single constructor, after which the references never change.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.code.app.view.main.player.PlayerButton;
import com.code.domain.app.model.MediaData;

public abstract class ActivityPlayerBinding extends ViewDataBinding {

    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final Button btnPrimary;
    public final Button btnSecondary;

    public final ImageButton ibOptions;
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final PlayerButton btnPlayerOne;
    public final ImageButton ibPlayPause;
    public final PlayerButton btnPlayerTwo;
    public final PlayerButton btnPlayerThree;
    public final PlayerButton btnPlayerFour;
    public final androidx.appcompat.widget.AppCompatImageView ivIcon;
    public final com.lauzy.freedom.library.LrcView lrcView;
    public final LinearLayout llBottom;
    public final View viewSpace;
    /**
     * Not set by the constructor and not final, so it stays null until some caller assigns it.
     */
    public MediaData mediaData;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final TextView tvTitle;
    public final TextView tvArtist;
    public final TextView tvDuration;

    /**
     * Parameters are positional and several share a type (four PlayerButton, three TextView, two
     * Button, two ImageButton). Swapping two of them in a subclass still compiles but puts the
     * wrong view behind a field.
     */
    public ActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.appbar.AppBarLayout appBarLayout
            , Button btnPrimary
            , Button btnSecondary
            , ImageButton ibOptions
            , androidx.constraintlayout.widget.Guideline guideline
            , PlayerButton btnPlayerOne
            , ImageButton ibPlayPause
            , PlayerButton btnPlayerTwo
            , PlayerButton btnPlayerThree
            , PlayerButton btnPlayerFour
            , androidx.appcompat.widget.AppCompatImageView ivIcon
            , com.lauzy.freedom.library.LrcView lrcView
            , LinearLayout llBottom
            , View viewSpace
            , androidx.appcompat.widget.Toolbar toolbar
            , TextView tvTitle
            , TextView tvArtist
            , TextView tvDuration
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track; this class
        // only forwards the value it is given.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.ibOptions = ibOptions;
        this.guideline = guideline;
        this.btnPlayerOne = btnPlayerOne;
        this.ibPlayPause = ibPlayPause;
        this.btnPlayerTwo = btnPlayerTwo;
        this.btnPlayerThree = btnPlayerThree;
        this.btnPlayerFour = btnPlayerFour;
        this.ivIcon = ivIcon;
        this.lrcView = lrcView;
        this.llBottom = llBottom;
        this.viewSpace = viewSpace;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.tvArtist = tvArtist;
        this.tvDuration = tvDuration;
    }

}
