// Stand-in for the Box Android SDK (not served here): signs a local account in with a token from
// localserver.LocalAccounts (no OAuth screen) and lists folders over HTTP, with the members this app calls.
package com.box.androidsdk.content.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.box.androidsdk.content.models.BoxObject;
import com.box.androidsdk.content.models.BoxSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import localserver.LocalAccounts;

/** Keeps the signed-in users' auth info (in SharedPreferences) and which user signed in last. */
public class BoxAuthentication {
    private static final BoxAuthentication instance = new BoxAuthentication();
    private static final String PREFS = "box.authentication";
    private static final String LAST_USER = "last_authenticated_user";
    private static final String INFO = "info.";

    public static BoxAuthentication getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Every stored user's auth info by user id (empty when nobody signed in). */
    public synchronized Map<String, BoxAuthenticationInfo> getStoredAuthInfo(Context context) {
        Map<String, BoxAuthenticationInfo> map = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            if (entry.getKey().startsWith(INFO) && entry.getValue() instanceof String) {
                BoxAuthenticationInfo info = BoxAuthenticationInfo.fromJson((String) entry.getValue());
                if (info != null) map.put(entry.getKey().substring(INFO.length()), info);
            }
        }
        return map;
    }

    public synchronized String getLastAuthenticatedUserId(Context context) {
        return prefs(context).getString(LAST_USER, null);
    }

    public BoxAuthenticationInfo getAuthInfo(String userId, Context context) {
        return userId == null ? null : getStoredAuthInfo(context).get(userId);
    }

    /** Stores a signed-in (or refreshed) user's info and makes it the last authenticated user. */
    public synchronized void onAuthenticated(BoxAuthenticationInfo info, Context context) {
        // The info is only written to SharedPreferences; no auth listener is told of the sign-in,
        // unlike the Box SDK, which notifies its registered listeners.
        prefs(context).edit()
                .putString(INFO + info.getUserId(), info.toJson())
                .putString(LAST_USER, info.getUserId())
                .apply();
    }

    /** Revokes the session's token and forgets its user. */
    public synchronized void logout(BoxSession session) {
        Context context = session.getApplicationContext();
        BoxAuthenticationInfo info = session.getAuthInfo();
        if (info != null) {
            // Revoking only invalidates the tokens in LocalAccounts; no request goes to Box,
            // whereas the Box SDK's logout asks Box's API to revoke the token.
            LocalAccounts.revoke(info.accessToken());
            LocalAccounts.revoke(info.refreshToken());
        }
        String userId = session.getUserId();
        SharedPreferences.Editor editor = prefs(context).edit();
        if (userId != null) {
            editor.remove(INFO + userId);
            if (userId.equals(getLastAuthenticatedUserId(context))) editor.remove(LAST_USER);
        }
        editor.apply();
    }

    public static class BoxAuthenticationInfo extends BoxObject implements Cloneable {
        private String accessToken;
        private String refreshToken;
        private Long expiresIn;
        private Long refreshTime;
        private String baseDomain;
        private String userId;

        public String accessToken() { return accessToken; }

        public void setAccessToken(String token) { accessToken = token; }

        public String refreshToken() { return refreshToken; }

        public void setRefreshToken(String token) { refreshToken = token; }

        /** Lifetime of the access token, in seconds. */
        public Long expiresIn() { return expiresIn; }

        public void setExpiresIn(Long seconds) { expiresIn = seconds; }

        /** When the access token was issued, in ms since the epoch. */
        public Long getRefreshTime() { return refreshTime; }

        public void setRefreshTime(Long time) { refreshTime = time; }

        public String getBaseDomain() { return baseDomain; }

        public void setBaseDomain(String domain) { baseDomain = domain; }

        public String getUserId() { return userId; }

        public void setUserId(String id) { userId = id; }

        public static void cloneInfo(BoxAuthenticationInfo target, BoxAuthenticationInfo source) {
            target.accessToken = source.accessToken;
            target.refreshToken = source.refreshToken;
            target.expiresIn = source.expiresIn;
            target.refreshTime = source.refreshTime;
            target.baseDomain = source.baseDomain;
            target.userId = source.userId;
        }

        @Override
        public BoxAuthenticationInfo clone() {
            BoxAuthenticationInfo copy = new BoxAuthenticationInfo();
            cloneInfo(copy, this);
            return copy;
        }

        String toJson() {
            try {
                JSONObject json = new JSONObject();
                json.put("access_token", accessToken);
                json.put("refresh_token", refreshToken);
                json.put("expires_in", expiresIn);
                json.put("refresh_time", refreshTime);
                json.put("base_domain", baseDomain);
                json.put("user_id", userId);
                return json.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        static BoxAuthenticationInfo fromJson(String text) {
            try {
                JSONObject json = new JSONObject(text);
                BoxAuthenticationInfo info = new BoxAuthenticationInfo();
                info.accessToken = json.optString("access_token", null);
                info.refreshToken = json.optString("refresh_token", null);
                info.expiresIn = json.has("expires_in") ? json.getLong("expires_in") : null;
                info.refreshTime = json.has("refresh_time") ? json.getLong("refresh_time") : null;
                info.baseDomain = json.optString("base_domain", null);
                info.userId = json.optString("user_id", null);
                return info;
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
