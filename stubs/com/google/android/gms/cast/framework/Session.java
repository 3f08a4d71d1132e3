// Stand-in for the Google Cast SDK (not served here): Session, a connection to a receiver.
package com.google.android.gms.cast.framework;

import android.content.Context;
import androidx.annotation.Nullable;

public abstract class Session {
    static final int STATE_CONNECTING = 1;
    static final int STATE_CONNECTED = 2;
    static final int STATE_DISCONNECTING = 3;
    static final int STATE_DISCONNECTED = 4;

    private final Context context;
    private final String category;
    @Nullable private final String sessionId;
    int state = STATE_DISCONNECTED;

    protected Session(Context context, String category, @Nullable String sessionId) {
        this.context = context.getApplicationContext();
        this.category = category;
        this.sessionId = sessionId;
    }

    /** Connects to the receiver. */
    protected abstract void start();

    /** Disconnects; stopCasting also stops the receiver application. */
    protected abstract void end(boolean stopCasting);

    public final String getCategory() {
        return category;
    }

    @Nullable
    public final String getSessionId() {
        return sessionId;
    }

    protected final Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return state == STATE_CONNECTING;
    }

    public boolean isDisconnecting() {
        return state == STATE_DISCONNECTING;
    }

    public boolean isDisconnected() {
        return state == STATE_DISCONNECTED;
    }

    /**
     * Fixed to false here, as is isSuspended, because these sessions never suspend or resume,
     * while Cast SDK sessions can be suspended on a lost connection and later resumed.
     */
    public boolean isResuming() {
        return false;
    }

    public boolean isSuspended() {
        return false;
    }
}
