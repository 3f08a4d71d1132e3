// Stand-in for Google auth (play-services-auth; not served here): OAuth tokens of the local Google account that
// Google Sign-In signed in, from localserver.LocalAccounts, with the members that are called.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.Arrays;

import localserver.LocalAccounts;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    /**
     * The token of the signed-in account named accountName for scope ("oauth2:" + space-separated scopes). Asking for
     * another account, or for scopes it was not granted, needs the user (UserRecoverableAuthException).
     */
    public static String getToken(Context context, String accountName, String scope)
            throws java.io.IOException, UserRecoverableAuthException, GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        Intent signIn = new Intent(context, SignInHubActivity.class)
                .setAction("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        if (account == null || !account.getEmail().equals(accountName)) {
            throw new UserRecoverableAuthException("NeedPermission", signIn);
        }
        if (!scope.startsWith("oauth2:")) throw new GoogleAuthException("BadUsername or unknown scope " + scope);
        String[] wanted = scope.substring("oauth2:".length()).trim().split(" +");
        if (!account.getGrantedScopes().containsAll(Arrays.asList(wanted))) {
            throw new UserRecoverableAuthException("NeedPermission",
                    signIn.putExtra(SignInHubActivity.EXTRA_SCOPES, wanted));
        }
        return GoogleSignIn.currentToken(context);
    }

    public static String getToken(Context context, Account account, String scope)
            throws java.io.IOException, UserRecoverableAuthException, GoogleAuthException {
        return getToken(context, account.name, scope);
    }

    /** Drops a token the app found rejected; the next getToken issues a new one. */
    public static void clearToken(Context context, String token) {
        LocalAccounts.revoke(token);
    }
}
