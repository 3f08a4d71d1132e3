/*
 * Chains animations on an image view: when the observed animation ends, the stored animation
 * starts on the stored view. Start and repeat events are ignored.
 */
package ui.resources;

import android.view.animation.Animation;
import android.widget.ImageView;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final ImageView imageView;
    public final Animation animation;

    public AnimationEndListener(ImageView imageView, Animation animation) {
        this.imageView = imageView;
        this.animation = animation;
    }


    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // If the stored animation is the one this listener is attached to, each end starts it
        // again, which makes it loop endlessly.
        imageView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
