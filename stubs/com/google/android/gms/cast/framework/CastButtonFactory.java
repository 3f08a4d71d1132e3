// Stand-in for the Google Cast SDK (not served here): CastButtonFactory, giving a MediaRouteButton (or the
// MediaRouteActionProvider of a menu item) the route selector of CastContext, so it lists the Cast devices (here
// the local stand-in device).
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

public final class CastButtonFactory {
    private CastButtonFactory() {}

    public static void setUpMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
        MediaRouteSelector selector = CastContext.getSharedInstance(context).getMergedSelector();
        if (selector != null) mediaRouteButton.setRouteSelector(selector);
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId + ".");
        }
        MediaRouteActionProvider provider = (MediaRouteActionProvider) MenuItemCompat.getActionProvider(item);
        if (provider == null) throw new IllegalArgumentException("The menu item has no MediaRouteActionProvider.");
        MediaRouteSelector selector = CastContext.getSharedInstance(context).getMergedSelector();
        if (selector != null) provider.setRouteSelector(selector);
        return item;
    }
}
