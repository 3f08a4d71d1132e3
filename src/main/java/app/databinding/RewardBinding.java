/*
 * Base for a reward screen binding that exposes an app bar, toolbar, redeem button, gem panel with
 * a Lottie gem animation, an artwork view, a list, and two text views for the gem total and
 * ads-free status. It also holds a Reward variable that the subclass reads, and the constructor
 * only stores the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.main.reward.model.Reward;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public abstract class RewardBinding
extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final MaterialButton btnRedeem;
    public final AppCompatImageView artwork;
    public final TextView adsFreeText;
    public final TextView gemsText;
    public final Toolbar toolbar;
    public final LottieAnimationView lottieGem;
    public final ConstraintLayout gemView;
    public final RecyclerView listView;
    public Reward reward;

    /**
     * Arguments arrive as app bar, redeem button, gem panel, artwork, list, animation, toolbar,
     * ads-free text, gems text. A subclass passing array slots in another order assigns views to
     * the wrong fields.
     */
    public RewardBinding(Object object, View view, int n2, AppBarLayout appBarLayout, MaterialButton materialButton, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, RecyclerView recyclerView, LottieAnimationView lottieAnimationView, Toolbar toolbar, TextView textView, TextView textView2) {
        super(object, view, n2);
        this.appBar = appBarLayout;
        this.btnRedeem = materialButton;
        this.gemView = constraintLayout;
        this.artwork = appCompatImageView;
        this.listView = recyclerView;
        this.lottieGem = lottieAnimationView;
        this.toolbar = toolbar;
        this.adsFreeText = textView;
        this.gemsText = textView2;
    }
}
