// Stand-in for MSAL (Microsoft identity client; not served here): signs a local account in with a token from
// localserver.LocalAccounts (no browser) and hands it out silently after, with the members this app calls.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.common.internal.authorities.Authority;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import localserver.LocalAccounts;

/** The single-account application: its one account and token are kept in SharedPreferences. */
public class PublicClientApplication implements ISingleAccountPublicClientApplication {
    private static final String PREFS = "com.microsoft.identity.client.account";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final PublicClientApplicationConfiguration configuration;

    private PublicClientApplication(Context context, PublicClientApplicationConfiguration configuration) {
        this.context = context.getApplicationContext();
        this.configuration = configuration;
    }

    /** Reads the JSON configuration resource and calls the listener back on the main thread. */
    public static void createSingleAccountPublicClientApplication(
            Context context, int configFileResourceId,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        try {
            PublicClientApplicationConfiguration configuration = readConfiguration(context, configFileResourceId);
            if (!"SINGLE".equals(configuration.getAccountMode())) {
                throw new MsalClientException(MsalClientException.CONFIGURATION_ERROR,
                        "AccountMode in configuration is not set to single.");
            }
            PublicClientApplication application = new PublicClientApplication(context, configuration);
            mainHandler.post(() -> listener.onCreated(application));
        } catch (MsalException e) {
            mainHandler.post(() -> listener.onError(e));
        } catch (Exception e) {
            MsalClientException error = new MsalClientException(MsalClientException.CONFIGURATION_ERROR,
                    "Could not read the configuration: " + e);
            mainHandler.post(() -> listener.onError(error));
        }
    }

    private static PublicClientApplicationConfiguration readConfiguration(Context context, int resourceId)
            throws Exception {
        String text;
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        JSONObject json = new JSONObject(text);
        String authority = "https://login.microsoftonline.com/common";
        JSONArray authorities = json.optJSONArray("authorities");
        for (int i = 0; authorities != null && i < authorities.length(); i++) {
            JSONObject entry = authorities.getJSONObject(i);
            if (i == 0 || entry.optBoolean("default")) {
                authority = authorityUrl(entry);
            }
        }
        return new PublicClientApplicationConfiguration(json.optString("client_id"),
                json.optString("account_mode", "MULTIPLE"), new Authority(new URL(authority)));
    }

    private static String authorityUrl(JSONObject entry) {
        String url = entry.optString("authority_url", "");
        if (!url.isEmpty()) return url;
        JSONObject audience = entry.optJSONObject("audience");
        String type = audience != null ? audience.optString("type") : "";
        switch (type) {
            case "AzureADMyOrg": return "https://login.microsoftonline.com/" + audience.optString("tenant_id");
            case "AzureADMultipleOrgs": return "https://login.microsoftonline.com/organizations";
            case "PersonalMicrosoftAccount": return "https://login.microsoftonline.com/consumers";
            default: return "https://login.microsoftonline.com/common";
        }
    }

    @Override
    public PublicClientApplicationConfiguration getConfiguration() {
        return configuration;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The result gives only the access token, while an MSAL result also carries the signed-in
     * account, the granted scopes and when the token expires.
     */
    private static IAuthenticationResult result(String token) {
        return () -> token;
    }

    /** Signs the local account in (no browser) and returns its new token; fails if an account is signed in. */
    @Override
    public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
        synchronized (this) {
            if (prefs().getString("username", null) != null) {
                MsalClientException error = new MsalClientException(MsalClientException.INVALID_PARAMETER,
                        "An account is already signed in.");
                mainHandler.post(() -> callback.onError(error));
                return;
            }
            // The activity goes unused here and the new token is issued for "onedrive" whatever
            // scopes are passed, which are only stored; MSAL instead uses the activity to show its
            // interactive sign-in and asks for a token covering the given scopes.
            String token = LocalAccounts.issue("onedrive");
            prefs().edit()
                    .putString("username", loginHint != null && !loginHint.isEmpty() ? loginHint : LocalAccounts.USER_EMAIL)
                    .putString("access_token", token)
                    .putString("scopes", String.join(" ", scopes))
                    .apply();
            mainHandler.post(() -> callback.onSuccess(result(token)));
        }
    }

    @Override
    public void signOut(SignOutCallback callback) {
        synchronized (this) {
            String token = prefs().getString("access_token", null);
            if (prefs().getString("username", null) == null) {
                MsalClientException error = new MsalClientException(MsalClientException.NO_CURRENT_ACCOUNT,
                        "There is no signed in account.");
                mainHandler.post(() -> callback.onError(error));
                return;
            }
            LocalAccounts.revoke(token);
            prefs().edit().clear().apply();
            mainHandler.post(callback::onSignOut);
        }
    }

    /** The signed-in account's token; a token this process did not issue is renewed first. */
    @Override
    public void acquireTokenSilentAsync(String[] scopes, String authority, SilentAuthenticationCallback callback) {
        new Thread(() -> {
            String token;
            // The scopes and authority arguments are ignored in this stub, and a renewed token is
            // again issued for "onedrive"; MSAL looks up or refreshes a token for exactly those
            // scopes from the named authority.
            synchronized (this) {
                if (prefs().getString("username", null) == null) {
                    MsalClientException error = new MsalClientException(MsalClientException.NO_CURRENT_ACCOUNT,
                            "No signed in account.");
                    mainHandler.post(() -> callback.onError(error));
                    return;
                }
                token = prefs().getString("access_token", null);
                if (!LocalAccounts.isValid(token, "onedrive")) {
                    token = LocalAccounts.issue("onedrive");
                    prefs().edit().putString("access_token", token).apply();
                }
            }
            String issued = token;
            mainHandler.post(() -> callback.onSuccess(result(issued)));
        }, "msal-silent-token").start();
    }
}
