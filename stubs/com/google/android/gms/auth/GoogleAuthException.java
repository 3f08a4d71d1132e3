// Stand-in for Google auth (play-services-auth; not served here): OAuth tokens of the local Google account that
// Google Sign-In signed in, from localserver.LocalAccounts, with the members that are called.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
