/*
 * Keeps ad sessions keyed by location and ends one on request. endSession does nothing for an
 * unknown location. A started session gets a SessionRunnable with code 3 on its executor, while an
 * unstarted one gets a session-not-started error posted to its callback through its handler.
 */
package app.core;

import app.core.ads.AdSession;
import app.core.error.ErrorCode;
import app.core.error.SessionError;
import app.core.impl.CallbackRunnable;
import app.core.impl.SessionRunnable;

import java.util.HashMap;
import java.util.Objects;

public class SessionRegistry {

    public HashMap<String, AdSession> sessions;

    public SessionRegistry() {
        this.sessions = new HashMap<String, AdSession>();
    }

    public void endSession(String location){
        AdSession cbSession = sessions.get(location);
        if(cbSession != null){
            if(cbSession.isSessionStarted()){
                SessionRunnable t = new SessionRunnable(cbSession, 3, cbSession.adUnit.getLocation(), null, null);
                cbSession.executor.execute(t);
            } else {
                SessionError cbError = new SessionError(ErrorCode.SESSION_NOT_STARTED);
                // requireNonNull throws NullPointerException here when the session has no
                // callback.
                CallbackRunnable MessageTask = new CallbackRunnable(Objects.requireNonNull(cbSession.callback), 6, cbSession.adUnit.getLocation(), null, cbError);
                cbSession.handler.post(MessageTask);
            }
        }
    }
}
