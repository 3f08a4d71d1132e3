package unnamed;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.auth.google.GoogleAuthProvider;
import app.auth.google.GoogleSignInHelper;
import app.di.factory.more.ShareUtils;
import app.util.NetworkUtils;
import com.code.domain.app.model.AppConfig;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.petarmarijanovic.rxactivityresult.RxActivityResultFragment;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

// Kind 0 handles the rating dialog, kind 1 starts the Google sign-in flow
public final class RateOrSignInListener implements DialogInterface.OnClickListener {
   /**
    * For kind 0 payload is an Activity. For kind 1 it is an Intent or null.
    */
   public final int kind;
   public final Object payload;
   /**
    * AppConfig for kind 0, Fragment for kind 1.
    */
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
         // The thank-you message is shown whether or not review5 is set.
         d3.g0.t0.g1((Activity)this.payload, R.string.rating_thank_you);
         if (((AppConfig)this.source).review5) {
            // Starts from 0 when the key is absent. With reviewFbk 3, feedbacks 1 and 2 store the
            // count and the third sets KEY_RATE_DONE instead, so the stored count never reaches
            // the threshold.
            int feedbackCount = d3.g0.t0.j0((Activity)this.payload).d().getInt("KEY_RATE_FEEDBACK_COUNT", 0) + 1;
            if (feedbackCount >= ((AppConfig)this.source).reviewFbk) {
               Context applicationContext = ((Activity)this.payload).getApplicationContext();
               d3.g0.t0.j0(applicationContext).d().edit().putBoolean("KEY_RATE_DONE", true)
                       .putInt("KEY_RATE_APP_VERSION", 2012060).apply();
            } else {
               d3.g0.t0.j0((Activity)this.payload).d().edit().putInt("KEY_RATE_FEEDBACK_COUNT", feedbackCount).apply();
            }

            ShareUtils.sendFeedbackEmail((Activity)this.payload);
         } else {
            ShareUtils.shareApp((Activity)this.payload);
         }

         Function1 resultCallback = (Function1)this.callback;
         // The callback is optional here and gets TRUE after either branch.
         if (resultCallback != null) {
            resultCallback.invoke(Boolean.TRUE);
         }

         return;
      }    case 1: {
         Intent intent = (Intent)this.payload;
         // A non-null intent is started as given. A null one is replaced below by an intent built
         // from the sign-in client.
         if (intent != null) {
            GoogleSignInHelper helper = GoogleAuthProvider.helper;
            Fragment fragment = (Fragment)this.source;
            Function1 resultCallback = (Function1)this.callback;
            // The network check runs only while the fragment has an activity. A detached fragment
            // skips straight to starting the intent.
            if (fragment.getActivity() != null) {
               Activity activity = fragment.requireActivity();
               Context applicationContext = activity.getApplicationContext();
               if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                  // The callback is called without a null check, so kind 1 needs a non-null
                  // callback. This branch reports a NetworkErrorException, the other an
                  // IllegalStateException.
                  resultCallback.invoke(new NetworkErrorException(fragment.getString(R.string.error_network_connection)));
                  return;
               }
            }

            AtomicReference reference = new AtomicReference<>();
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            // The fragment is looked up and added under the same tag, so later clicks reuse it
            // instead of stacking new ones.
            RxActivityResultFragment resultFragment = (RxActivityResultFragment)childFragmentManager.I("com.petarmarijanovic.rxactivityresult.RxActivityResultFragment");
            if (resultFragment == null) {
               resultFragment = new RxActivityResultFragment();
               d3.p.d.a transaction = new d3.p.d.a(childFragmentManager);
               transaction.j(0, resultFragment, "com.petarmarijanovic.rxactivityresult.RxActivityResultFragment", 1);
               transaction.f();
               childFragmentManager.C(true);
               childFragmentManager.K();
            }

            h3.a.i.d.a.c<e3.f0.a.a> result = resultFragment.start(intent);
            // The consumer receives the reference before it is filled; it holds the subscription
            // only after a(...) returns.
            reference.set(result.a(new ActivityResultConsumer<>(1, resultCallback, fragment, reference)));
         } else {
            GoogleSignInHelper helper = GoogleAuthProvider.helper;
            Fragment fragment = (Fragment)this.source;
            Function1 resultCallback = (Function1)this.callback;
            if (fragment.getActivity() != null) {
               Activity activity = fragment.requireActivity();
               Context applicationContext = activity.getApplicationContext();
               if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                  resultCallback.invoke(new IllegalStateException(fragment.getString(R.string.error_network_connection)));
                  return;
               }
            }

            Activity activity = fragment.getActivity();
            // With no activity, nothing starts and the callback is never called.
            if (activity != null) {
               Context applicationContext = activity.getApplicationContext();
               if (applicationContext != null) {
                  e3.v.b.d.b.e.f.c client = helper.getSignInClient(applicationContext);
                  AtomicReference reference = new AtomicReference<>();
                  FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                  RxActivityResultFragment resultFragment = (RxActivityResultFragment)childFragmentManager.I("com.petarmarijanovic.rxactivityresult.RxActivityResultFragment");
                  if (resultFragment == null) {
                     resultFragment = new RxActivityResultFragment();
                     d3.p.d.a transaction = new d3.p.d.a(childFragmentManager);
                     transaction.j(0, resultFragment, "com.petarmarijanovic.rxactivityresult.RxActivityResultFragment", 1);
                     transaction.f();
                     childFragmentManager.C(true);
                     childFragmentManager.K();
                  }

                  Context clientContext = client.a_3;
                  Intent signInIntent;
                  // Build the sign-in intent for the client's implementation mode
                  switch (e3.v.b.d.b.e.f.k.a[client.f() - 1]) {
                     case 1: {
                        // The fallback intent is tagged with the APPAUTH sign-in action. Case 2
                        // uses the built intent unchanged.
                        GoogleSignInOptions options = (GoogleSignInOptions)client.d_2;
                        e3.v.b.d.b.e.f.f.f.a.a("getFallbackSignInIntent()");
                        signInIntent = e3.v.b.d.b.e.f.f.f.a(clientContext, options);
                        signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                     }
                     case 2:
                        signInIntent = e3.v.b.d.b.e.f.f.f.a(clientContext, (GoogleSignInOptions)client.d_2);
                        break;
                     default: {
                        // Every other mode gets the NO_IMPL action.
                        GoogleSignInOptions options = (GoogleSignInOptions)client.d_2;
                        e3.v.b.d.b.e.f.f.f.a.a("getNoImplementationSignInIntent()");
                        signInIntent = e3.v.b.d.b.e.f.f.f.a(clientContext, options);
                        signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                     }
                  }

                  h3.a.i.d.a.c<e3.f0.a.a> result = resultFragment.start(signInIntent);
                  // Consumer kind 0 handles the built sign-in intent. Kind 1 handles a
                  // caller-supplied intent.
                  reference.set(result.a(new ActivityResultConsumer<>(0, resultCallback, fragment, reference)));
               }
            }
         }

         return;
      }    default:
         throw null;
      }
   }
}
