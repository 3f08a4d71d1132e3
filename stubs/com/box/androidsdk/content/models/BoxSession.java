// Stand-in for the Box Android SDK (not served here): signs a local account in with a token from
// localserver.LocalAccounts (no OAuth screen) and lists folders over HTTP, with the members this app calls.
package com.box.androidsdk.content.models;

import android.content.Context;

import com.box.androidsdk.content.BoxConfig;
import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.BoxFutureTask;
import com.box.androidsdk.content.auth.BoxAuthentication;
import com.box.androidsdk.content.auth.BoxAuthentication.BoxAuthenticationInfo;
import com.box.androidsdk.content.requests.BoxRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import localserver.LocalAccounts;

/**
 * One user's session: the last authenticated user's stored auth info, or empty info until authenticate() signs the
 * local account in.
 */
public class BoxSession extends BoxObject {
    public static final ExecutorService AUTH_CREATION_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final long EXPIRES_IN_SECONDS = 3600L;

    private Context mApplicationContext;
    private BoxAuthenticationInfo mAuthInfo;
    private String mUserId;
    private boolean mEnableBoxAppAuthentication = true;

    public BoxSession(Context context) {
        this(context, BoxAuthentication.getInstance().getLastAuthenticatedUserId(context));
    }

    public BoxSession(Context context, String userId) {
        mApplicationContext = context.getApplicationContext();
        mUserId = userId;
        BoxAuthenticationInfo stored = BoxAuthentication.getInstance().getAuthInfo(userId, mApplicationContext);
        mAuthInfo = stored != null ? stored : new BoxAuthenticationInfo();
    }

    public BoxAuthenticationInfo getAuthInfo() {
        return mAuthInfo;
    }

    public String getUserId() {
        return mUserId;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    public void setApplicationContext(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    public void setEnableBoxAppAuthentication(boolean enabled) {
        mEnableBoxAppAuthentication = enabled;
    }

    public boolean isEnabledBoxAppAuthentication() {
        return mEnableBoxAppAuthentication;
    }

    public String getClientId() {
        return BoxConfig.CLIENT_ID;
    }

    /** Signs the local account in unless the session already holds a token; the task's result is this session. */
    public BoxFutureTask<BoxSession> authenticate(Context context) {
        setApplicationContext(context);
        BoxFutureTask<BoxSession> task = new BoxSessionAuthCreationRequest(this).toTask();
        AUTH_CREATION_EXECUTOR.execute(task);
        return task;
    }

    /** Replaces the access token with a new one (the refresh token stays). */
    public BoxFutureTask<BoxSession> refresh() {
        BoxFutureTask<BoxSession> task = new BoxSessionRefreshRequest(this).toTask();
        AUTH_CREATION_EXECUTOR.execute(task);
        return task;
    }

    public BoxFutureTask<BoxSession> logout() {
        BoxFutureTask<BoxSession> task = new BoxSessionLogoutRequest(this).toTask();
        new Thread(task, "box-logout").start();
        return task;
    }

    public static class BoxSessionAuthCreationRequest extends BoxRequest<BoxSession> {
        public final BoxSession mSession;

        public BoxSessionAuthCreationRequest(BoxSession session) {
            super(BoxSession.class);
            mSession = session;
        }

        @Override
        protected BoxSession onSend() {
            synchronized (mSession) {
                BoxAuthenticationInfo info = mSession.mAuthInfo;
                // A session whose access token is missing or unknown to LocalAccounts gets new
                // local tokens and the fixed local user id at once, with no login screen, unlike
                // the Box SDK, which starts its OAuth sign-in for an unauthenticated session.
                if (info.accessToken() == null || LocalAccounts.driveOf(info.accessToken()) == null) {
                    info.setAccessToken(LocalAccounts.issue("box"));
                    info.setRefreshToken(LocalAccounts.issue("box-refresh"));
                    info.setExpiresIn(EXPIRES_IN_SECONDS);
                    info.setRefreshTime(System.currentTimeMillis());
                    info.setUserId(LocalAccounts.USER_ID);
                    mSession.mUserId = LocalAccounts.USER_ID;
                    BoxAuthentication.getInstance().onAuthenticated(info.clone(), mSession.mApplicationContext);
                }
                return mSession;
            }
        }
    }

    public static class BoxSessionRefreshRequest extends BoxRequest<BoxSession> {
        private final BoxSession mSession;

        public BoxSessionRefreshRequest(BoxSession session) {
            super(BoxSession.class);
            mSession = session;
        }

        @Override
        protected BoxSession onSend() throws BoxException {
            synchronized (mSession) {
                BoxAuthenticationInfo info = mSession.mAuthInfo;
                // Refreshing stays local: the refresh token is checked against LocalAccounts and a
                // new access token is issued there, while the Box SDK exchanges the refresh token
                // with Box's OAuth server.
                if (!LocalAccounts.isValid(info.refreshToken(), "box-refresh")) {
                    throw new BoxException("The session has no valid refresh token", 400);
                }
                LocalAccounts.revoke(info.accessToken());
                info.setAccessToken(LocalAccounts.issue("box"));
                info.setExpiresIn(EXPIRES_IN_SECONDS);
                info.setRefreshTime(System.currentTimeMillis());
                BoxAuthentication.getInstance().onAuthenticated(info.clone(), mSession.mApplicationContext);
                return mSession;
            }
        }
    }

    public static class BoxSessionLogoutRequest extends BoxRequest<BoxSession> {
        private final BoxSession mSession;

        public BoxSessionLogoutRequest(BoxSession session) {
            super(BoxSession.class);
            mSession = session;
        }

        @Override
        protected BoxSession onSend() {
            synchronized (mSession) {
                BoxAuthentication.getInstance().logout(mSession);
                mSession.mAuthInfo = new BoxAuthenticationInfo();
                mSession.mUserId = null;
                return mSession;
            }
        }
    }
}
