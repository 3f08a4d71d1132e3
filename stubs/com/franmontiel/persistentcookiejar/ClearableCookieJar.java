// Stand-in for PersistentCookieJar (not served here): an OkHttp cookie jar that keeps persistent cookies in
// SharedPreferences, with the members this app calls.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    /** Drops the session cookies, keeping the persisted ones. */
    void clearSession();

    /** Drops every cookie, persisted ones included. */
    void clear();
}
