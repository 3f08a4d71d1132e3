/*
 * Hides the given view, unless keepVisible is set, by making it GONE and unclickable, then removes
 * it from the protocol's shared views collection while holding that collection's lock.
 */
package app.core;

import android.view.View;

public class HideViewTask implements Runnable {

    public final ViewProtocol viewProtocol;
    public final boolean keepVisible;
    public final View view;

    public HideViewTask(ViewProtocol viewProtocol, boolean keepVisible, View view) {
        this.viewProtocol = viewProtocol;
        this.keepVisible = keepVisible;
        this.view = view;
    }

    @Override
    public void run() {
        if (!keepVisible) {
            view.setVisibility(View.GONE);
            view.setClickable(false);
        }
        // Remove the view from our active views
        synchronized (viewProtocol.views) {
            viewProtocol.views.remove(view);
        }
    }
}
