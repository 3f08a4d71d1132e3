/*
 * Reacts to a dialog button press in one of two ways, picked by kind. Kind 0 shows a thank-you
 * message and updates rating preferences based on AppConfig. It then opens either a feedback email
 * or the share flow, and reports TRUE to an optional callback. Kind 1 checks connectivity, then
 * launches a sign-in Intent through an RxActivityResultFragment and subscribes a
 * SignInResultHandler that reports to the callback. The dialog and which arguments are never read.
 */
package unnamed;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.rxjava3.core.Single;

import app.auth.google.GoogleAuthProvider;
import app.auth.google.GoogleSignInHelper;
import app.di.factory.more.ShareUtils;
import app.util.NetworkUtils;
import com.code.domain.app.model.AppConfig;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.petarmarijanovic.rxactivityresult.ActivityResult;
import com.petarmarijanovic.rxactivityresult.RxActivityResultFragment;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

// Kind 0 handles the rating dialog, kind 1 starts the Google sign-in flow
public final class RateOrSignInListener implements DialogInterface.OnClickListener {
   public final int kind;
   /**
    * payload is the Activity for kind 0, and a ready sign-in Intent or null for kind 1. source is
    * the AppConfig for kind 0 and the Fragment for kind 1. Each is cast when used, so a mismatched
    * object throws ClassCastException.
    */
   public final Object payload;
   public final Object source;
   public final Object callback;
   
   public RateOrSignInListener(int v, Object payload, Object activity, Object callback) {
      this.kind = v;
      this.payload = payload;
      this.source = activity;
      this.callback = callback;
   }
   
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
        case 0: {
         app.util.ToastKt.showMessage((Activity)this.payload, R.string.rating_thank_you);
         // When review5 is false, only shareApp runs and the feedback counter is left unchanged.
         if (((AppConfig)this.source).review5) {
            // The stored count defaults to 0, so the first click yields 1. With reviewFbk 3,
            // clicks one and two store 1 and 2, and the third sets KEY_RATE_DONE instead of
            // storing 3. A reviewFbk of 1 or less reaches that point on the first click.
            int feedbackCount = app.util.PreferenceStoreKt.preferenceStore((Activity)this.payload).getPreferences().getInt("KEY_RATE_FEEDBACK_COUNT", 0) + 1;
            if (feedbackCount >= ((AppConfig)this.source).reviewFbk) {
               Context applicationContext = ((Activity)this.payload).getApplicationContext();
               // The counter is not written on this path, and KEY_RATE_APP_VERSION is set to the
               // constant 2012060.
               app.util.PreferenceStoreKt.preferenceStore(applicationContext).getPreferences().edit().putBoolean("KEY_RATE_DONE", true)
                       .putInt("KEY_RATE_APP_VERSION", 2012060).apply();
            } else {
               app.util.PreferenceStoreKt.preferenceStore((Activity)this.payload).getPreferences().edit().putInt("KEY_RATE_FEEDBACK_COUNT", feedbackCount).apply();
            }

            ShareUtils.sendFeedbackEmail((Activity)this.payload);
         } else {
            ShareUtils.shareApp((Activity)this.payload);
         }

         // callback may be null for kind 0; when present, it receives Boolean.TRUE whichever
         // branch ran.
         Function1 resultCallback = (Function1)this.callback;
         if (resultCallback != null) {
            resultCallback.invoke(Boolean.TRUE);
         }

         return;
      }    case 1: {
         Intent intent = (Intent)this.payload;
         // A supplied Intent is launched as it is; when it is null, the else branch builds the
         // intent from a GoogleSignInClient.
         if (intent != null) {
            GoogleSignInHelper helper = GoogleAuthProvider.helper;
            Fragment fragment = (Fragment)this.source;
            Function1 resultCallback = (Function1)this.callback;
            // The network check runs only while the fragment has an activity. A detached fragment
            // starts nothing.
            if (fragment.getActivity() == null) {
               return;
            }
            if (fragment.getActivity() != null) {
               Activity activity = fragment.requireActivity();
               Context applicationContext = activity.getApplicationContext();
               if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                  // Errors go to resultCallback instead of being thrown, so the callback must be
                  // non-null for kind 1.
                  resultCallback.invoke(new NetworkErrorException(fragment.getString(R.string.error_network_connection)));
                  return;
               }
            }

            // The handler receives this reference when it is constructed, but the reference is
            // filled only after subscribe returns, so it is empty until then.
            AtomicReference reference = new AtomicReference<>();
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            // Looking up the result fragment by tag first means repeated clicks reuse one instance
            // instead of adding another.
            RxActivityResultFragment resultFragment = (RxActivityResultFragment)childFragmentManager.findFragmentByTag("com.petarmarijanovic.rxactivityresult.RxActivityResultFragment");
            if (resultFragment == null) {
               resultFragment = new RxActivityResultFragment();
               FragmentTransaction transaction = childFragmentManager.beginTransaction();
               transaction.add(resultFragment, "com.petarmarijanovic.rxactivityresult.RxActivityResultFragment");
               transaction.commit();
               // executePendingTransactions runs the add at once, so the fragment is in the
               // manager before start is called on it.
               childFragmentManager.executePendingTransactions();
            }

            Single<ActivityResult> result = resultFragment.start(intent);
            // Handler kind 1 marks this supplied-intent path; the client-built path passes 0.
            reference.set(result.subscribe(new SignInResultHandler<>(1, resultCallback, fragment, reference)));
         } else {
            // On this path a detached fragment skips the network check, but getActivity() is still
            // null below, so nothing starts.
            GoogleSignInHelper helper = GoogleAuthProvider.helper;
            Fragment fragment = (Fragment)this.source;
            Function1 resultCallback = (Function1)this.callback;
            if (fragment.getActivity() != null) {
               Activity activity = fragment.requireActivity();
               Context applicationContext = activity.getApplicationContext();
               if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                  // This path reports IllegalStateException, while the supplied-intent path
                  // reports NetworkErrorException, so callers that check the type see different
                  // errors.
                  resultCallback.invoke(new IllegalStateException(fragment.getString(R.string.error_network_connection)));
                  return;
               }
            }

            Activity activity = fragment.getActivity();
            if (activity != null) {
               Context applicationContext = activity.getApplicationContext();
               if (applicationContext != null) {
                  GoogleSignInClient client = helper.buildClient(applicationContext);
                  AtomicReference reference = new AtomicReference<>();
                  FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                  RxActivityResultFragment resultFragment = (RxActivityResultFragment)childFragmentManager.findFragmentByTag("com.petarmarijanovic.rxactivityresult.RxActivityResultFragment");
                  if (resultFragment == null) {
                     resultFragment = new RxActivityResultFragment();
                     FragmentTransaction transaction = childFragmentManager.beginTransaction();
                     transaction.add(resultFragment, "com.petarmarijanovic.rxactivityresult.RxActivityResultFragment");
                     transaction.commit();
                     childFragmentManager.executePendingTransactions();
                  }

                  // The client builds the sign-in intent for its implementation mode
                  Intent signInIntent = client.getSignInIntent();

                  Single<ActivityResult> result = resultFragment.start(signInIntent);
                  reference.set(result.subscribe(new SignInResultHandler<>(0, resultCallback, fragment, reference)));
               }
            }
         }

         return;
      }    default:
         throw null;
      }
   }
}
