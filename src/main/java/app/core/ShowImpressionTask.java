/*
 * Marks an impression as state 4 and starts its transition through the view manager's animation
 * manager. A message task with code 13, bound to the impression and activity, is passed along for
 * after the transition.
 */
package app.core;

import android.app.Activity;

import java.util.Objects;

import app.core.model.Impression;

public class ShowImpressionTask implements Runnable {

    public final ViewManager viewManager;
    public final Impression impression;
    public final Activity activity;

    public ShowImpressionTask(ViewManager viewManager, Impression impression, Activity activity) {
        this.viewManager = viewManager;
        this.impression = impression;
        this.activity = activity;
    }

    @Override
    public void run() {
        impression.state = 4;

        int defaultTransitionAnimation = impression.placement.placementType == 1
            ? 6
            : 1;
        Integer userAnimationDefined = impression.placement.orientation;
        // Validation of user defined animations
        if (userAnimationDefined < 1 || userAnimationDefined > 9)
            userAnimationDefined = null;
        // An out-of-range value, such as 0 with placement type 0, yields the default 1, while
        // placement type 1 would yield 6.
        int orientationToRequest = userAnimationDefined != null
            ? userAnimationDefined
            : defaultTransitionAnimation;

        MessageTask postAnimationTask = new MessageTask(Objects.requireNonNull(
            impression.host), 13);
        postAnimationTask.session = impression;
        postAnimationTask.activity = activity;
        viewManager.animationManager.startTransition(orientationToRequest, impression,
            postAnimationTask, false);
    }
}
