// Stand-in for Google Sign-In (play-services-auth; not served here): signs a local Google account in with an
// OAuth token from localserver.LocalAccounts (no Google screen), with the members this app calls.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import java.util.List;

/** The signed-in local account, as stored by the sign-in stand-in. */
public class GoogleSignInAccount {
    public static final String ACCOUNT_TYPE = "com.google";

    private final String id;
    private final String email;
    private final String displayName;
    private final List<String> grantedScopes;
    private final long expiresAt;

    GoogleSignInAccount(String id, String email, String displayName, List<String> grantedScopes, long expiresAt) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.grantedScopes = grantedScopes;
        this.expiresAt = expiresAt;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Account getAccount() {
        return email == null ? null : new Account(email, ACCOUNT_TYPE);
    }

    public List<String> getGrantedScopes() {
        return grantedScopes;
    }

    /** True an hour after sign-in; silentSignIn renews it. */
    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
