// Stand-in for the Google Cast SDK (not served here): CastContext. It reads the app's OptionsProvider from the
// manifest meta-data as the SDK does, and publishes one local stand-in Cast device as a media route (so the
// app's MediaRouteButton and route chooser list it). Selecting that route starts a session with the device in
// the SessionManager; unselecting it ends the session. There is no real device or network discovery.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static final String STAND_IN_ROUTE_ID = "stand-in-cast-device";
    private static final String STAND_IN_DEVICE_NAME = "Local Cast device (stand-in)";

    @Nullable private static CastContext sharedInstance;

    private final Context context;
    private final CastOptions castOptions;
    private final String category;
    private final MediaRouteSelector mergedSelector;
    private final SessionManager sessionManager;
    private final CopyOnWriteArrayList<CastStateListener> castStateListeners = new CopyOnWriteArrayList<>();
    @Nullable private MediaRouter mediaRouter;
    private int castState = CastState.NOT_CONNECTED;

    public static CastContext getSharedInstance(Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
        if (sharedInstance == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            OptionsProvider provider = loadOptionsProvider(appContext);
            sharedInstance = new CastContext(appContext, provider.getCastOptions(appContext));
        }
        return sharedInstance;
    }

    @Nullable
    public static CastContext getSharedInstance() {
        return sharedInstance;
    }

    private CastContext(Context context, CastOptions castOptions) {
        this.context = context;
        this.castOptions = castOptions;
        String applicationId = castOptions.getReceiverApplicationId().isEmpty()
                ? CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID : castOptions.getReceiverApplicationId();
        this.category = CastMediaControlIntent.categoryForCast(applicationId);
        this.mergedSelector = new MediaRouteSelector.Builder().addControlCategory(category).build();
        this.sessionManager = new SessionManager(context, this);
        try {
            MediaRouter router = MediaRouter.getInstance(context);
            router.addProvider(new StandInRouteProvider(context, category));
            router.addCallback(mergedSelector, routerCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
            mediaRouter = router;
        } catch (RuntimeException e) {
            mediaRouter = null;
        }
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    @Nullable
    public MediaRouteSelector getMergedSelector() {
        return mergedSelector;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        if (listener == null) throw new NullPointerException("castStateListener can't be null.");
        castStateListeners.addIfAbsent(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    String getCategory() {
        return category;
    }

    void setCastState(int state) {
        if (castState == state) return;
        castState = state;
        for (CastStateListener listener : castStateListeners) listener.onCastStateChanged(state);
    }

    /** The app ended the session: the stand-in device's route is unselected as well. */
    void onSessionEndedByApp() {
        MediaRouter router = mediaRouter;
        if (router != null && isStandInRoute(router.getSelectedRoute())) {
            router.selectRoute(router.getDefaultRoute());
        }
    }

    private boolean isStandInRoute(@Nullable MediaRouter.RouteInfo route) {
        return route != null && route.matchesSelector(mergedSelector)
                && CastDevice.getFromBundle(route.getExtras()) != null;
    }

    private final MediaRouter.Callback routerCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            if (isStandInRoute(route)) {
                sessionManager.startSession(CastDevice.getFromBundle(route.getExtras()));
            }
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
            if (isStandInRoute(route)) {
                sessionManager.endSession(castOptions.getStopReceiverApplicationWhenEndingSession(), 0);
            }
        }
    };

    private static OptionsProvider loadOptionsProvider(Context context) {
        String className = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) className = info.metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            className = null;
        }
        if (className == null) {
            throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider must be "
                    + "provided as a metadata in the AndroidManifest.xml with key " + OPTIONS_PROVIDER_CLASS_NAME_KEY + ".");
        }
        try {
            return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
    }

    /** Publishes the one local stand-in device as a remote playback route of the receiver's category. */
    private static final class StandInRouteProvider extends MediaRouteProvider {
        StandInRouteProvider(Context context, String category) {
            super(context);
            IntentFilter filter = new IntentFilter();
            filter.addCategory(category);
            filter.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
            Bundle extras = new Bundle();
            new CastDevice(STAND_IN_ROUTE_ID, STAND_IN_DEVICE_NAME, "Stand-in").putInBundle(extras);
            MediaRouteDescriptor route = new MediaRouteDescriptor.Builder(STAND_IN_ROUTE_ID, STAND_IN_DEVICE_NAME)
                    .addControlFilter(filter)
                    .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                    .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                    .setVolumeHandling(MediaRouter.RouteInfo.PLAYBACK_VOLUME_FIXED)
                    .setExtras(extras)
                    .setEnabled(true)
                    .build();
            setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(route).build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return STAND_IN_ROUTE_ID.equals(routeId) ? new RouteController() {} : null;
        }
    }
}
