// Stand-in for Google Sign-In (play-services-auth; not served here): signs a local Google account in with an
// OAuth token from localserver.LocalAccounts (no Google screen), with the members this app calls.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

/** The sign-in screen: signs the local account in at once with the requested scopes and returns RESULT_OK. */
public class SignInHubActivity extends Activity {
    public static final String EXTRA_SCOPES = "com.google.android.gms.auth.scopes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestProfile();
        String[] scopes = getIntent().getStringArrayExtra(EXTRA_SCOPES);
        if (scopes != null) {
            for (String scope : scopes) builder.requestScopes(new Scope(scope));
        }
        GoogleSignInAccount account = GoogleSignIn.signInLocalAccount(this, builder.build());
        setResult(RESULT_OK, new Intent()
                .putExtra("googleSignInAccountEmail", account.getEmail())
                .putExtra("googleSignInAccountId", account.getId()));
        finish();
    }
}
