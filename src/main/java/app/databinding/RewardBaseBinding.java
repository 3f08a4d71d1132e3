/*
 * Abstract base for a reward item's data binding that keeps six view references, including a
 * Lottie animation and four text views, plus two bindable variables: the BuyItem and the Reward. A
 * subclass maps the layout, passes the views here in order, and writes texts from both variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.main.reward.model.BuyItem;
import com.code.app.view.main.reward.model.Reward;

public abstract class RewardBaseBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final TextView daysView;
    @NonNull
    public final TextView endDateView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView labelView;
    /**
     * Each bindable is written by the subclass's setVariable together with its own dirty bit, so
     * assigning either directly schedules no rebind.
     */
    @Bindable
    public BuyItem buyItem;
    @Bindable
    public Reward reward;

    /**
     * The label parameter is stored as labelView.
     */
    public RewardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, LottieAnimationView lottieView, TextView daysView, TextView endDateView, TextView priceView, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.lottieView = lottieView;
        this.daysView = daysView;
        this.endDateView = endDateView;
        this.priceView = priceView;
        this.labelView = label;
    }
}
