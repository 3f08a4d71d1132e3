// Stand-in for the Google Cast SDK (not served here): ExpandedControllerActivity, the full-screen controller of the
// media playing on the Cast device of the current session. It shows the current item's title and subtitle and a
// play/pause toggle that drives the session's RemoteMediaClient, and follows its status updates; it finishes when no
// Cast session is connected.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Shows only the item's title, its subtitle and a play/pause button, with no seek bar, artwork or
 * extra control buttons, unlike the Cast SDK's expanded controller. It looks up the Cast session
 * once in each onResume and finishes at that point if none is connected.
 */
public abstract class ExpandedControllerActivity extends AppCompatActivity {
    private TextView titleView;
    private TextView subtitleView;
    private Button toggleButton;
    @Nullable private RemoteMediaClient remoteMediaClient;

    private final RemoteMediaClient.Callback callback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            updateViews();
        }

        @Override
        public void onMetadataUpdated() {
            updateViews();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        titleView = new TextView(this);
        subtitleView = new TextView(this);
        toggleButton = new Button(this);
        root.addView(titleView);
        root.addView(subtitleView);
        root.addView(toggleButton);
        setContentView(root);
        toggleButton.setOnClickListener(v -> {
            if (remoteMediaClient != null) remoteMediaClient.togglePlayback();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        CastSession session = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        remoteMediaClient = session != null ? session.getRemoteMediaClient() : null;
        if (remoteMediaClient == null) {
            finish();
            return;
        }
        remoteMediaClient.registerCallback(callback);
        updateViews();
    }

    @Override
    protected void onPause() {
        if (remoteMediaClient != null) remoteMediaClient.unregisterCallback(callback);
        super.onPause();
    }

    private void updateViews() {
        RemoteMediaClient client = remoteMediaClient;
        if (client == null) return;
        MediaInfo info = client.getMediaInfo();
        MediaMetadata metadata = info != null ? info.getMetadata() : null;
        titleView.setText(metadata != null ? metadata.getString(MediaMetadata.KEY_TITLE) : null);
        subtitleView.setText(metadata != null ? metadata.getString(MediaMetadata.KEY_SUBTITLE) : null);
        toggleButton.setText(client.isPlaying() ? "\u275A\u275A" : "\u25B6");
    }
}
