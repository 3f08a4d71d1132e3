// Stand-in for PersistentCookieJar (not served here): an OkHttp cookie jar that keeps persistent cookies in
// SharedPreferences, with the members this app calls.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

/** The cookies in memory; its iterator supports remove. */
public interface CookieCache extends Iterable<Cookie> {
    /** Adds the cookies, each replacing a held one with the same name, domain, path, secure and host-only flags. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
