// Stand-in for Google Sign-In (play-services-auth; not served here): signs a local Google account in with an
// OAuth token from localserver.LocalAccounts (no Google screen), with the members this app calls.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalAccounts;

/**
 * Keeps the one signed-in account in SharedPreferences and its OAuth token also in AccountManager (type com.google,
 * token type "oauth2:" + the granted scopes, or + one of them), where the app asks for it.
 */
public final class GoogleSignIn {
    private static final String PREFS = "com.google.android.gms.signin";
    static final long SESSION_MILLIS = 3600_000L;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        String email = prefs.getString("email", null);
        if (email == null) return null;
        String scopes = prefs.getString("scopes", "");
        List<String> granted = scopes.isEmpty() ? new ArrayList<>() : Arrays.asList(scopes.split(" "));
        return new GoogleSignInAccount(prefs.getString("id", null), email, prefs.getString("name", null), granted,
                prefs.getLong("expires_at", 0L));
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Signs the local account in with the options' scopes and a new token. */
    public static synchronized GoogleSignInAccount signInLocalAccount(Context context, GoogleSignInOptions options) {
        String scopes = String.join(" ", options.getScopeUris());
        String old = prefs(context).getString("token", null);
        LocalAccounts.revoke(old);
        String token = LocalAccounts.issue("google");
        prefs(context).edit()
                .putString("id", LocalAccounts.USER_ID)
                .putString("email", LocalAccounts.USER_EMAIL)
                .putString("name", LocalAccounts.USER_NAME)
                .putString("scopes", scopes)
                .putString("token", token)
                .putLong("expires_at", System.currentTimeMillis() + SESSION_MILLIS)
                .apply();
        publishToken(context, token);
        return getLastSignedInAccount(context);
    }

    /** Renews the session of the signed-in account (a new token if the old one is no longer valid); null if none. */
    static synchronized GoogleSignInAccount renew(Context context) {
        if (getLastSignedInAccount(context) == null) return null;
        String token = currentToken(context);
        prefs(context).edit().putLong("expires_at", System.currentTimeMillis() + SESSION_MILLIS).apply();
        publishToken(context, token);
        return getLastSignedInAccount(context);
    }

    /** The signed-in account's token, issued anew when this process does not know it; null when signed out. */
    public static synchronized String currentToken(Context context) {
        String token = prefs(context).getString("token", null);
        if (prefs(context).getString("email", null) == null) return null;
        if (!LocalAccounts.isValid(token, "google")) {
            token = LocalAccounts.issue("google");
            prefs(context).edit().putString("token", token).apply();
            publishToken(context, token);
        }
        return token;
    }

    static synchronized void signOut(Context context) {
        GoogleSignInAccount account = getLastSignedInAccount(context);
        LocalAccounts.revoke(prefs(context).getString("token", null));
        prefs(context).edit().clear().apply();
        if (account != null) {
            try {
                AccountManager.get(context).removeAccountExplicitly(account.getAccount());
            } catch (RuntimeException e) {
                Log.w("GoogleSignIn", "Could not remove the account", e);
            }
        }
    }

    private static void publishToken(Context context, String token) {
        String email = prefs(context).getString("email", null);
        if (email == null) return;
        Account account = new Account(email, GoogleSignInAccount.ACCOUNT_TYPE);
        try {
            AccountManager manager = AccountManager.get(context);
            manager.addAccountExplicitly(account, null, null);
            String scopes = prefs(context).getString("scopes", "");
            manager.setAuthToken(account, "oauth2:" + scopes, token);
            // The app may ask for a token of any one granted scope.
            for (String scope : scopes.split(" ")) manager.setAuthToken(account, "oauth2:" + scope, token);
        } catch (RuntimeException e) {
            // Only a device whose account authenticator belongs to this app accepts the token.
            Log.w("GoogleSignIn", "Could not store the token in AccountManager", e);
        }
    }
}
