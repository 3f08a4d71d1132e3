// Stand-in for the Google Cast SDK (not served here): CastSession with the local stand-in device. While
// connected it has a RemoteMediaClient talking to the device's receiver.
package com.google.android.gms.cast.framework;

import android.content.Context;
import androidx.annotation.Nullable;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.LocalCastReceiver;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.io.IOException;

public class CastSession extends Session {
    private final CastDevice castDevice;
    private final CastOptions castOptions;
    @Nullable private LocalCastReceiver receiver;
    @Nullable private RemoteMediaClient remoteMediaClient;

    CastSession(Context context, String category, String sessionId, CastDevice castDevice, CastOptions castOptions) {
        super(context, category, sessionId);
        this.castDevice = castDevice;
        this.castOptions = castOptions;
    }

    /**
     * Connects at once and cannot fail here, while in the Cast SDK launching the receiver
     * application is asynchronous and can end in onSessionStartFailed.
     */
    @Override
    protected void start() {
        receiver = new LocalCastReceiver();
        remoteMediaClient = new RemoteMediaClient(receiver);
        state = STATE_CONNECTED;
    }

    @Override
    protected void end(boolean stopCasting) {
        state = STATE_DISCONNECTING;
        if (remoteMediaClient != null) remoteMediaClient.onSessionEnded();
        if (receiver != null && (stopCasting || castOptions.getStopReceiverApplicationWhenEndingSession())) {
            receiver.release();
        }
        remoteMediaClient = null;
        receiver = null;
        state = STATE_DISCONNECTED;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    @Nullable
    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public double getVolume() {
        return receiver == null ? 0 : receiver.getStatus().getStreamVolume();
    }

    public void setVolume(double volume) throws IOException {
        if (receiver == null) throw new IOException("Not connected to a device");
        receiver.setStreamVolume(volume);
    }

    public boolean isMute() {
        return receiver != null && receiver.getStatus().isMute();
    }

    public void setMute(boolean mute) throws IOException {
        if (receiver == null) throw new IOException("Not connected to a device");
        receiver.setStreamMute(mute);
    }
}
