// Stand-in for PersistentCookieJar (not served here): an OkHttp cookie jar that keeps persistent cookies in
// SharedPreferences, with the members this app calls.
package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {
    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
