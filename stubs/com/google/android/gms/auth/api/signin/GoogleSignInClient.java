// Stand-in for Google Sign-In (play-services-auth; not served here): signs a local Google account in with an
// OAuth token from localserver.LocalAccounts (no Google screen), with the members this app calls.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    /** Opens the sign-in screen, which signs the local account in and returns RESULT_OK. */
    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class)
                .setAction("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra(SignInHubActivity.EXTRA_SCOPES, options.getScopeUris().toArray(new String[0]));
    }

    /** Renews the signed-in account's session; fails with SIGN_IN_REQUIRED when nobody is signed in. */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.renew(context);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(account);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signOut(context);
        return Tasks.forResult(null);
    }
}
