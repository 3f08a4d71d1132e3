/*
 * Shows and dismisses ad impressions. Inline impressions are added straight into their waiting
 * layout, while full-screen ones use a single impression activity. When that activity is bound,
 * showImpression builds a container over the host activity, may lock orientation, enters immersive
 * mode and starts the entry transition. When it is not bound, the impression is parked in
 * pendingImpression and the activity is launched or scheduled. onActivityStart binds the activity
 * and replays the parked impression by its state. getViewManager returns null until
 * impressionActivity is set, which gates most view manager work.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.chartboost.sdk.CBImpressionActivity;

import app.common.strings.AdapterCallbacks;
import app.core.model.Impression;
import app.core.model.OrientationConfig;
import app.core.model.error.ImpressionError;
import app.core.tracking.EventTracker;
import app.core.ui.AnimationManager;
import app.core.ui.ImpressionContainer;
import app.core.ui.TransitionState;
import app.core.ui.ViewLayoutListener;
import app.core.util.ActivityHolder;
import app.core.util.Logger2;

import platform.display.DisplayUtils;

import java.util.Objects;

public class ImpressionViewController {

  // Holder of the last activity passed to getActivityRef.
  public ActivityHolder activityRef;
  /**
   * The impression activity.
   */
  public CBImpressionActivity impressionActivity = null;
  /**
   * The pending impression is the impression to be presented as soon as the impression activity is
   * ready
   */
  public Impression pendingImpression = null;
  public final EventTracker analytics;
  public final Handler handler;
  public final AdManager appSession;
  /**
   * Holds the container, animation manager, listener observer and orientation config used for
   * full-screen display.
   */
  public final ViewManager viewManager;

  public ImpressionViewController(
      AdManager appSession, EventTracker analytics, Handler handler, ViewManager viewManager) {
    this.appSession = appSession;
    this.analytics = analytics;
    this.handler = handler;
    this.viewManager = viewManager;
  }

  /**
   * Returns the holder of the given activity, recreating it when the activity changed.
   *
   * @return activity reference
   */
  public ActivityHolder getActivityRef(Activity activity) {
    // The holder is rebuilt when none exists or the activity's hash code differs from the stored
    // one, so repeated calls with the same activity share one holder.
    if (activityRef == null
        || activityRef.activityHash != activity.hashCode()) {
      activityRef = new ActivityHolder(activity);
    }
    return activityRef;
  }

  /**
   * Handles the ad formats dismissal.
   *
   * @param impression the impression to handle
   */
  public void handleDismiss(Impression impression) {
    // State 2 is what showImpression sets on display, so it is reported as a dismissal, while a
    // placement type 1 impression still in state 1 is reported as a failure. Neither is reported
    // without a bound impression activity.
    if (impression.state == 2) {
      ViewManager viewManager = getViewManager();
      if (viewManager != null) {
        viewManager.onImpressionDismissed(impression);
      }
    } else if (impression.placement.placementType == 1 && impression.state == 1) {
      ViewManager viewManager = getViewManager();
      if (viewManager != null) {
        viewManager.onImpressionFailed(impression);
      }
    }
    // Only closedByUser picks the event: ad-close for a user close, ad-dismiss otherwise. Both are
    // skipped when tracking is disabled.
    if (impression.closedByUser) {
      String adType = impression.adFormat.getName(impression.placement.placementType);
      String location = impression.location;
      String adId = impression.placement.adId;
      if (analytics.isTrackingEnabled()) {
        analytics.trackEvent("ad-close", adType, location, adId, null, false);
      }
    } else {
      String adType = impression.adFormat.getName(impression.placement.placementType);
      String location = impression.location;
      String adId = impression.placement.adId;
      if (analytics.isTrackingEnabled()) {
        analytics.trackEvent("ad-dismiss", adType, location, adId, null, false);
      }
    }
  }

  /**
   * Shows the impression, either inside its inline layout or in the impression activity.
   *
   * @param impression Impression to be displayed
   */
  public void showImpression(final Impression impression) {

    // Inline impression: add its view to the layout waiting for it
    if (impression.inlineView) {
      ViewManager viewManager1 = viewManager;
      RelativeLayout layoutRef = impression.layoutRef.get();
      // Validation runs before the null checks. A missing layout or view protocol still takes
      // precedence over any validation error.
      ImpressionError error = impression.validate(layoutRef);
      ImpressionView viewProtocol = impression.createViewProtocol();
      if (layoutRef == null || viewProtocol == null) {
        impression.showError(ImpressionError.ERROR_DISPLAYING_VIEW);
      } else if (error != null) {
        impression.showError(error);
      } else {
        // State 2 is set before the view is added, so a later handleDismiss treats this impression
        // as dismissed rather than failed.
        impression.state = 2;
        layoutRef.addView(viewProtocol);
        viewManager1.observer.notifyListeners();
      }
    } else {
      // Check if there is any visible impression, refuse to show more
      // then one ad at the time
      Impression impressionVisible = getVisibleImpression();
      // Visible here means the container's view exists and has VISIBLE visibility, so only one
      // full-screen impression is shown at a time.
      boolean isVisible = impressionVisible != null;
      ImpressionError error = ImpressionError.IMPRESSION_ALREADY_VISIBLE;
      if (isVisible) {
        impression.showError(error);
      } else if (impressionActivity != null) {
        ViewManager viewManager1 = viewManager;

        if (impression.state == 0) {
          return;
        }

        // A container already built for a different impression blocks this one, which fails with
        // the already-visible error.
        if (viewManager1.container != null && viewManager1.container.impression != impression) {
          Logger2.warn("CBViewController",
              "Impression already visible");
          impression.showError(error);
        } else {
          // Only animate when the impression was not displayed yet
          boolean animating = impression.state != 2;
          impression.state = 2;
          Activity hostParent = impression.host.impressionActivity;
          ImpressionError hostError = null;
          // The container attaches to the impression host's activity, not to impressionActivity.
          // Without it, validation is skipped and the impression fails with NO_HOST_ACTIVITY.
          if (hostParent == null) {
            hostError = ImpressionError.NO_HOST_ACTIVITY;
          }
          if (hostError == null) {
            hostError = impression.validate(null);
          }
          if (hostError != null) {
            Logger2.warn("CBViewController",
                "Unable to create the view while trying th display the impression");
            impression.showError(hostError);
          } else {
            // Create container lazily
            if (viewManager1.container == null) {
              // The container is built once and added full-screen over the host content.
              // hideImpressionSilently nulls it, so the next show builds it again.
              viewManager1.container = new ImpressionContainer(hostParent,
                  impression);
              hostParent.addContentView(viewManager1.container,
                  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                      FrameLayout.LayoutParams.MATCH_PARENT));
            }
            int type = impression.placement.placementType;
            OrientationConfig oc = viewManager1.orientationConfig.get();
            // Orientation is locked only if the host has no fixed orientation and the config both
            // allows and locks it for the placement type: rewarded settings for type 1,
            // interstitial settings for type 0.
            if (hostParent != null && !DisplayUtils
                .hasFixedOrientation(hostParent) && ((type == 1 && oc
                .rewardedAllowed && oc.rewardedLocked) || (type
                == 0 && oc.interstitialAllowed
                && oc.interstitialLocked))) {

              // Lock the host activity to the current device orientation
              switch (DisplayUtils.getDeviceOrientation()) {
                // Device orientation 0 maps to portrait, 2 to reverse portrait, 1 to landscape,
                // and any other value to reverse landscape.
                case 0:
                  hostParent.setRequestedOrientation(
                      ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                  break;
                case 2:
                  hostParent.setRequestedOrientation(
                      ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                  break;
                case 1:
                  hostParent.setRequestedOrientation(
                      ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                  break;
                default:
                  hostParent.setRequestedOrientation(
                      ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                  break;
              }
            }

            // The decor view's UI flags are saved only while savedUiVisibility is still -1, and
            // only for fullscreen modes 1 and 2. A second show therefore cannot overwrite the
            // saved original with immersive flags.
            if (viewManager1.savedUiVisibility == -1) {
              if (impression.fullscreenMode == 1
                  || impression.fullscreenMode == 2) {
                viewManager1.savedUiVisibility = hostParent
                    .getWindow()
                    .getDecorView()
                    .getSystemUiVisibility();
                ImmersiveHelper.enterImmersiveMode(hostParent);
              }
            }

            // The check at the top guarantees the container's impression is this one. Its view is
            // added non-interactive, and a null view protocol leaves container.view null.
            if (viewManager1.container.view == null) {
              final ImpressionView viewProtocol = viewManager1.container.impression
                  .createViewProtocol();
              viewManager1.container.view = viewProtocol;
              if (viewProtocol != null) {
                viewManager1.container.addView(viewProtocol,
                    new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                viewProtocol.setInteractive(false);
              }
            }
            Logger2.debug("CBViewController",
                "Displaying the impression");

            // New container or existing one
            impression.container = viewManager1.container;

            // When the impression was already in state 2, the fade, the entry transition and the
            // listener notification are all skipped.
            if (animating) {
              ImpressionContainer container = impression
                  .container;
              if (impression.placement.placementType == 0) {
                // Start the background fade once
                TransitionState transitionState = container.transition;
                AnimationManager animationManager = viewManager1.animationManager;
                // The 500 ms background fade for placement type 0 is tracked on the container's
                // transition state, so later shows into the same container do not fade it again.
                if (!transitionState.started) {
                  animationManager.animateTransition(
                      true, transitionState, 500L);
                  transitionState.started = true;
                }
              }

              // Now create the impression animation
              int defaultTransitionAnimation =
                  impression.placement.placementType == 1 ? 6 : 1;
              Integer userAnimationDefined
                  = impression.placement.orientation;
              // Validation of user defined animations
              if (userAnimationDefined < 1
                  || userAnimationDefined > 9) {
                userAnimationDefined = null;
              }
              // An in-range value such as 3 is used as the animation type. With placement type 1
              // and a value of 0, the default 6 is used instead.
              int orientationToRequest = userAnimationDefined != null
                  ? userAnimationDefined : defaultTransitionAnimation;
              impression.transitioning = true;
              // Message task 12 on the impression's host carries the impression. It is handed to
              // the layout listener together with the animation type.
              MessageTask postAnimationTask =
                  new MessageTask(Objects.requireNonNull(
                      impression.host), 12);
              postAnimationTask.session = impression;

              AnimationManager animationManager = viewManager1.animationManager;
              // Animation type 7 runs the post-animation task right away
              if (orientationToRequest == 7) {
                postAnimationTask.run();
              } else if (container == null) {
                Logger2.info(
                    "AnimationManager",
                    "Transition of impression canceled due to lack of container");
              } else {
                View mContainerView = container.view;
                if (mContainerView == null) {
                  // A container without a view counts as a failed impression, whereas a missing
                  // container above is only logged.
                  viewManager1.onImpressionFailed(impression);
                  Logger2.info(
                      "AnimationManager",
                      "Transition of impression canceled due to lack of view");
                } else {
                  // Start the transition once the view is laid out
                  ViewTreeObserver viewTreeObserver =
                      mContainerView
                          .getViewTreeObserver();
                  // Adding a listener to an observer that is no longer alive throws
                  // IllegalStateException, so in that case no transition is started here.
                  if (viewTreeObserver.isAlive()) {
                    viewTreeObserver
                        .addOnGlobalLayoutListener(
                            new ViewLayoutListener(animationManager,
                                mContainerView,
                                orientationToRequest,
                                impression,
                                postAnimationTask,
                                true));
                  }
                }
              }
              viewManager1.observer.notifyListeners();
            }
          }
        }
      } else if (pendingImpression != null && pendingImpression != impression) {
        // If two different ads are pended, we always show the first one
        impression.showError(error);
      } else {
        // Keep the impression until the impression activity has started
        this.pendingImpression = impression;
        // With a framework set, the start is deferred through message task 9 on this controller,
        // posted with a 1 ms delay. Otherwise the activity is launched directly.
        if (SdkState.framework != null) {
          MessageTask postAnimationTask =
              new MessageTask(this, 9);
          postAnimationTask.session = impression;

          handler.postDelayed(postAnimationTask, 1);

        } else {
          startImpressionActivity(impression);
        }
      }
    }
  }

  /**
   * Gets the view manager while the impression activity exists.
   *
   * @return the view manager, or null if there is no impression activity.
   */
  public ViewManager getViewManager() {
    // Gating on impressionActivity turns dismissal reporting, silent hiding and the visibility
    // check into no-ops until onActivityStart has bound an activity.
    return impressionActivity == null ? null : viewManager;
  }

  /**
   * Binds the impression activity and shows or restores the pending impression.
   *
   * @param activityStarted the CBImpressionActivity
   */
  public void onActivityStart(Activity activityStarted) {
    Framework airFramework = Framework.CBFrameworkAir;
    // The application context is stored before the cast. It is therefore set even if the started
    // activity is not an impression activity and the cast throws ClassCastException.
    SdkState.context = activityStarted.getApplicationContext();

    CBImpressionActivity impressionActivityRef = (CBImpressionActivity) activityStarted;
    // Only the first started impression activity is bound. A different later instance fails the
    // check below unless the framework matches.
    if (impressionActivity == null) {
      SdkState.context = impressionActivityRef.getApplicationContext();
      impressionActivity = impressionActivityRef;
    }

    Framework framework = SdkState.framework;
    boolean hasFramework = framework != null && framework == airFramework;
    boolean fromImpressionHost = impressionActivity == activityStarted;

    if (!hasFramework && !fromImpressionHost) {
      // Only continue for the AIR framework or when the started activity is the
      // impression activity
      return;
    } else {
      Impression impression = pendingImpression;
      if (impression != null) {
        // States 1 and 3 are shown again. State 2 was already displayed, so its view protocol is
        // prepared, and if it still has no view the impression fails through the view manager.
        switch (impression.state) {
          case 1:
            showImpression(impression);
            break;
          case 2: {
            boolean viewExists = true;
            if (impression.viewProtocol != null) {
              impression.viewProtocol.prepare();
              viewExists = impression.viewProtocol.getView() != null;
              if (!viewExists) {
                Logger2.debug("CBImpression",
                    "reinitializing -- view not yet created");
              }
            } else {
              Logger2.warn("CBImpression",
                  "reinitializing -- no view protocol exists!!");
              viewExists = false;
              Logger2.debug("CBImpression",
                  "reinitializing -- view not yet created");
            }

            if (!viewExists) {
              Framework currentFramework = SdkState.framework;
              ViewManager viewController = getViewManager();
              if (viewController != null) {
                Logger2.warn("CBUIManager",
                    AdapterCallbacks.buildMessage("Error onActivityStart ").append(
                        impression.state).toString());
                viewController.onImpressionFailed(impression);
              }
            }
            break;
          }
          case 3:
            showImpression(impression);
            break;
          default:
            break;
        }
      }
      // The pending slot is cleared whatever the state, so a state 2 impression whose view exists
      // is not retried later.
      pendingImpression = null;
      AdManager appSession = this.appSession;
      appSession.startSession2();
      if (appSession.dispatcher.isAtLeast(Build.VERSION_CODES.M)) {
        WindowCompat.applyFlags(activityStarted);
      }

      // The request queue is processed only when the session is not enabled and the event handler
      // has no current impression.
      boolean cachedImpression = appSession.eventHandler.getCurrentImpression() != null;
      if (!appSession.enabled && !cachedImpression) {
        appSession.requestQueue.process();
      }

      impression = getVisibleImpression();
      if (impression != null) {
        impression.resumePending = false;
      }
    }
  }

  /**
   * The activity is started from the stored application context. If it is not declared in the
   * manifest, the pending slot is cleared and the impression fails with
   * ACTIVITY_MISSING_IN_MANIFEST.
   */
  public void startImpressionActivity(Impression impression) {
    Intent intent = new Intent(SdkState.context, CBImpressionActivity.class);
    intent.putExtra("isChartboost", true);
    // Starting an activity from an application context rather than an activity requires
    // FLAG_ACTIVITY_NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      SdkState.context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Logger2.warn("CBUIManager",
          "Please add CBImpressionActivity in AndroidManifest.xml following "
              + "README.md instructions.");
      pendingImpression = null;
      impression.showError(ImpressionError.ACTIVITY_MISSING_IN_MANIFEST);
    }
  }

  /**
   * Detaches a visible placement type 0 impression's container without dismissing the impression.
   * The impression is then parked in pendingImpression so the next onActivityStart handles it by
   * its state.
   */
  public void hideImpressionSilently(Activity activity) {
    ActivityHolder activityRef = getActivityRef(activity);

    Impression impression = getVisibleImpression();
    if (impression != null && impression.placement.placementType == 0) {
      ViewManager viewManager = getViewManager();

      // getActivityRef never returns null here, so this compares the bound activity's hash code
      // with the given activity's.
      boolean sameActivity = activityRef == null
          ? impressionActivity == null
          : (impressionActivity != null && (impressionActivity.hashCode() ==
          activityRef.activityHash));

      if (sameActivity && viewManager != null) {
        Logger2.debug("CBViewController", "Removing impression silently");
        impression.clearPending();
        // Remove the container (also the view within it) from the hierarchy
        try {
          ((ViewGroup) viewManager.container.getParent()).removeView(viewManager.container);
        } catch (Exception e) {
          Logger2.error("CBViewController", "Exception removing impression silently", e);
          EventTracker.reportException(ViewManager.class, "removeImpressionSilently", e);
        }
        // The container is nulled even when removal threw, so the next show builds a fresh one.
        viewManager.container = null;
        this.pendingImpression = impression;
      }
    }
  }

  public Impression getVisibleImpression() {
    ViewManager viewController = getViewManager();
    ImpressionContainer container = viewController == null ? null : viewController.container;
    // A view that is hidden or gone, a missing view, or a missing view manager all yield null.
    return (container != null && container.view != null && container.view.getVisibility() == View.VISIBLE)
        ? container.impression : null;
  }
}
