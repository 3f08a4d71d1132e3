// Stand-in for the MoPub SDK (not served here): no real ads, a plain placeholder.
// The full-screen placeholder for interstitials and rewarded videos: a solid screen reading "Ad" with
// a "Close" button. Needs <activity android:name="com.mopub.mobileads.MoPubFullscreenActivity" /> in
// the manifest.
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class MoPubFullscreenActivity extends Activity {

    /** What the ad that asked for this screen hears: shown once, closed once. */
    interface Presentation {
        void onShown();

        void onClosed();
    }

    static final String EXTRA_PRESENTATION = "com.mopub.mobileads.placeholder.PRESENTATION";

    private static final Map<Integer, Presentation> PRESENTATIONS = new HashMap<>();
    private static int nextId = 1;

    /** Opens the placeholder screen for one ad; a non-activity context starts it in a new task. */
    static void present(Context context, Presentation presentation) {
        int id;
        synchronized (PRESENTATIONS) {
            id = nextId++;
            PRESENTATIONS.put(id, presentation);
        }
        Intent intent = new Intent(context, MoPubFullscreenActivity.class).putExtra(EXTRA_PRESENTATION, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private Presentation presentation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getIntent().getIntExtra(EXTRA_PRESENTATION, 0);
        synchronized (PRESENTATIONS) {
            presentation = PRESENTATIONS.get(id);
        }
        if (presentation == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(this);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32f);
        root.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        // A screen recreated after a configuration change is the same impression.
        if (savedInstanceState == null) {
            presentation.onShown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presentation != null && isFinishing()) {
            synchronized (PRESENTATIONS) {
                PRESENTATIONS.remove(getIntent().getIntExtra(EXTRA_PRESENTATION, 0));
            }
            Presentation closed = presentation;
            presentation = null;
            closed.onClosed();
        }
    }
}
