// Stand-in for the Google Cast SDK (not served here): SessionManager, holding at most one session, with the
// local stand-in device. A session starts when its media route is selected (see CastContext) and ends when the
// route is unselected or endCurrentSession is called; listeners hear about each step on the main thread.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.android.gms.cast.CastDevice;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SessionManager {
    private static final class Registration {
        final SessionManagerListener<? extends Session> listener;
        final Class<? extends Session> sessionClass;

        Registration(SessionManagerListener<? extends Session> listener, Class<? extends Session> sessionClass) {
            this.listener = listener;
            this.sessionClass = sessionClass;
        }
    }

    private interface Event {
        void deliver(SessionManagerListener<Session> listener, Session session);
    }

    private final Context context;
    private final CastContext castContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    @Nullable private Session currentSession;

    SessionManager(Context context, CastContext castContext) {
        this.context = context;
        this.castContext = castContext;
    }

    @Nullable
    public Session getCurrentSession() {
        return currentSession;
    }

    @Nullable
    public CastSession getCurrentCastSession() {
        return currentSession instanceof CastSession ? (CastSession) currentSession : null;
    }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        addSessionManagerListener(listener, Session.class);
    }

    /**
     * Only the listener is checked for null here, while the Cast SDK also throws
     * NullPointerException for a null sessionClass.
     */
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (listener == null) throw new NullPointerException("SessionManagerListener can't be null");
        removeSessionManagerListener(listener, sessionClass);
        registrations.add(new Registration(listener, sessionClass));
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        removeSessionManagerListener(listener, Session.class);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.sessionClass == sessionClass) registrations.remove(i);
        }
    }

    public void endCurrentSession(boolean stopCasting) {
        endSession(stopCasting, 0);
        castContext.onSessionEndedByApp();
    }

    /** Starts a session with the device of the selected media route. */
    void startSession(CastDevice device) {
        if (currentSession != null) endSession(false, 0);
        String sessionId = UUID.randomUUID().toString();
        CastSession session = new CastSession(context, castContext.getCategory(), sessionId, device,
                castContext.getCastOptions());
        currentSession = session;
        session.state = Session.STATE_CONNECTING;
        castContext.setCastState(CastState.CONNECTING);
        dispatch(session, (listener, s) -> listener.onSessionStarting(s));
        handler.post(() -> {
            if (currentSession != session || !session.isConnecting()) return;
            session.start();
            castContext.setCastState(CastState.CONNECTED);
            dispatch(session, (listener, s) -> listener.onSessionStarted(s, sessionId));
        });
    }

    /** Ends the current session, if any. */
    void endSession(boolean stopCasting, int error) {
        Session session = currentSession;
        if (session == null) return;
        boolean wasStarting = session.isConnecting();
        dispatch(session, (listener, s) -> listener.onSessionEnding(s));
        session.end(stopCasting);
        currentSession = null;
        castContext.setCastState(CastState.NOT_CONNECTED);
        if (wasStarting) {
            dispatch(session, (listener, s) -> listener.onSessionStartFailed(s, error));
        } else {
            dispatch(session, (listener, s) -> listener.onSessionEnded(s, error));
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Session session, Event event) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.sessionClass.isInstance(session)) {
                event.deliver((SessionManagerListener<Session>) registration.listener, session);
            }
        }
    }
}
