// Stand-in for Google auth (play-services-auth; not served here): OAuth tokens of the local Google account that
// Google Sign-In signed in, from localserver.LocalAccounts, with the members that are called.
package com.google.android.gms.auth;

import android.content.Intent;

/** The user must act (sign in again); getIntent() opens the sign-in screen. */
public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
