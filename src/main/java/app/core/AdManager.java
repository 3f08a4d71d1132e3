/*
 * Builds and wires the SDK's core objects in one constructor. It reads a cached JSON config from
 * shared preferences and derives a user agent. It then creates the API client, tracker, request
 * queue, view and event routers and one AdController per ad type, all sharing the same executor,
 * UI handler, config reference and preferences. Static fields hold a shared instance, read by
 * isAccountActive, and a lazily built ComponentFactory that every controller receives. fetchConfig
 * submits a config request whose result goes to the listener field, while startSession2 only
 * records session-start events.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import app.core.impl.AdController;
import app.core.impl.AdTypeInfo;
import app.core.impl.AnimationManager;
import app.core.impl.AttemptsStore;
import app.core.impl.CacheStore;
import app.core.impl.ComponentFactory;
import app.core.impl.DataStore;
import app.core.impl.LastAttemptStore;
import app.core.impl.LocationStore;
import app.core.impl.MediationInfo;
import app.core.impl.NetworkRequest;
import app.core.impl.PendingRequestManager;
import app.core.impl.PrefsStore;
import app.core.impl.RequestListener;
import app.core.impl.RequestQueue;
import app.core.impl.SessionStore;
import app.core.impl.UiThreadDispatcher;
import app.core.model.ApiClient;
import app.core.model.OrientationConfig;
import app.core.network.AssetLoader;
import app.core.network.ConnectionFactory;
import app.core.network.Downloader;
import app.core.network.EventRouter;
import app.core.network.RequestScheduler;
import app.core.tracking.EventTracker;
import app.core.util.AppInfo;
import app.core.util.EventSink;
import app.core.util.Logger2;
import app.core.util.StateStore;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class AdManager {
    /**
     * While this stays null, isAccountActive skips the disabled-account check and reports true.
     */
    public static AdManager instance;
    public boolean enabled = true;
    public SessionRegistry sessionRegistry = new SessionRegistry();
    public final EventSink sink;
    public final Downloader downloader;
    public final StateStore store;
    public final RequestScheduler scheduler;
    public final ApiClient api;
    public boolean started = false;
    public final UiThreadDispatcher dispatcher;
    public final Handler uiHandler;
    public final AppInfo appInfo;
    /**
     * Built once per process by getComponentFactory, yet each constructor call overwrites its
     * dataSettings, so a later AdManager changes the settings seen through controllers that an
     * earlier one created.
     */
    public static ComponentFactory componentFactory;
    public final AssetLoader assetLoader;
    public final EventTracker analytics;
    public final RequestQueue requestQueue;
    public final ImpressionViewController eventHandler;
    public final EventRouter eventRouter;
    public final ViewManager sessionRouter;
    public Runnable pendingCallback;
    public final AdController inplayController;
    public final AdController interstitialController;
    public final AdController rewardedController;
    public final AdTypeInfo inplayInfo;
    public final AdTypeInfo interstitialInfo;
    public final AdTypeInfo rewardedInfo;
    public final Executor executor;
    /**
     * The same AtomicReference is handed to the API client, tracker, queue, view manager and
     * controllers, so a value set on it is visible to every holder.
     */
    public final AtomicReference<OrientationConfig> config;
    public final SharedPreferences prefs;
    public PendingRequestManager pendingRequests;

    public AdManager(Context context, String appId, String appSignature, UiThreadDispatcher uiThreadDispatcher, ScheduledExecutorService executor, Handler uiHandler, Executor uiExecutor) {
        // Assigned first because getPrefs and AppInfo below are given SdkSettings.context rather
        // than the parameter.
        SdkSettings.context = context;
        this.sink = new EventSink();
        this.downloader = new Downloader();
        this.store = new StateStore();
        this.scheduler = new RequestScheduler(executor, new ConnectionFactory(), this.downloader, this.store, uiHandler, uiExecutor);
        // Prepare sdk configuration
        SharedPreferences prefs = getPrefs(SdkSettings.context);
        JSONObject configRaw;
        try {
            // A missing key yields "{}", which parses to an empty object, while malformed JSON
            // throws and falls through to an empty object below.
            configRaw = new JSONObject(prefs.getString("config", "{}"));
        }
        catch(Exception e) {
            Logger2.error("Sdk", "Unable to process config");
            e.printStackTrace();
            configRaw = new JSONObject();
        }
        AtomicReference<OrientationConfig> configRef = new AtomicReference<>(null);
        if(ConfigParser.b(configRef, configRaw) == false) {
            // Fall back to an empty configuration when the stored one is invalid
            configRef.set(new OrientationConfig(new JSONObject()));
        }
        this.dispatcher = uiThreadDispatcher;
        this.executor = executor;
        this.config = configRef;
        this.prefs = prefs;
        this.uiHandler = uiHandler;

        this.appInfo = new AppInfo(SdkSettings.context, this.config);
        if(this.config.get().userAgentEnabled == false) {
            SdkSettings.userAgent = "";
        }
        else {
            Context ctx = SdkSettings.context;
            // The JVM http.agent property is kept as the value only when the WebSettings call
            // throws, and any thrown exception is swallowed.
            String ua = System.getProperty("http.agent");
            try {
                ua = WebSettings.getDefaultUserAgent(ctx);
            } catch (Exception ignored) {}
            SdkSettings.userAgent = ua;
        }
        MediationInfo mediationInfo = new MediationInfo();
        this.api = new ApiClient(SdkSettings.context, appId, this.sink, this.downloader, this.config, this.prefs, this.store, mediationInfo);
        this.analytics = new EventTracker(this.config);
        this.requestQueue = new RequestQueue(executor, this.appInfo, this.scheduler, this.downloader, this.config, this.store, this.analytics);
        AnimationManager animationManager = new AnimationManager(uiHandler);
        this.sessionRouter = new ViewManager(animationManager, this.requestQueue, config, uiHandler);
        this.eventRouter = new EventRouter(executor, this.scheduler, this.downloader, uiHandler);
        this.eventHandler = new ImpressionViewController(this, this.analytics, uiHandler, this.sessionRouter);
        this.assetLoader = new AssetLoader(this.appInfo);
        // Each AdTypeInfo pairs a numeric type (2 inplay, 0 interstitial, 1 rewarded) with its
        // name and endpoints. Inplay passes null for the second name and has no webview path, and
        // only rewarded sets the first boolean.
        this.inplayInfo = new AdTypeInfo(2, "inplay", null, "/inplay/get", "no webview endpoint", "/inplay/show", false, true);
        this.interstitialInfo = new AdTypeInfo(0, "interstitial", "interstitial", "/interstitial/get" , "webview/%s/interstitial/get" , "/interstitial/show", false, false);
        this.rewardedInfo = new AdTypeInfo(1, "rewarded", "rewarded-video", "/reward/get" , "webview/%s/reward/get" , "/reward/show", true, false);
        // Reuses the existing static factory if there is one, so the context argument only matters
        // on the first construction in the process.
        componentFactory = getComponentFactory(context);
        if(this.config.get() != null)
            componentFactory.dataSettings = this.config.get().dataSettings;
        // The three controllers differ only in their AdTypeInfo, and every other collaborator,
        // including the request queue and view manager, is one shared object.
        this.inplayController = new AdController(this.inplayInfo, executor, this.requestQueue, this.appInfo, this.scheduler, this.downloader, this.api, this.config, this.prefs, this.store, this.analytics, uiHandler, this.eventHandler, this.eventRouter, this.sessionRouter, this.assetLoader, componentFactory);
        this.interstitialController = new AdController(this.interstitialInfo, executor, this.requestQueue, this.appInfo, this.scheduler, this.downloader, this.api, this.config, this.prefs, this.store, this.analytics, uiHandler, this.eventHandler, this.eventRouter, this.sessionRouter, this.assetLoader, componentFactory);
        this.rewardedController = new AdController(this.rewardedInfo, executor, this.requestQueue, this.appInfo, this.scheduler, this.downloader, this.api, this.config, this.prefs, this.store, this.analytics, uiHandler, this.eventHandler, this.eventRouter, this.sessionRouter, this.assetLoader, componentFactory);
        this.pendingRequests = new PendingRequestManager(this.requestQueue, this.appInfo, this.scheduler, this.api, this.analytics, this.config, componentFactory);

        // Stored globally last, although the ApiClient already received appId directly as an
        // argument.
        SdkSettings.appId = appId;
        SdkSettings.appSignature = appSignature;
    }

    // Prints an integration warning and reports false while the account is disabled for this session
    public static boolean isAccountActive() {
        // Copies the static field into a local so the null check and the config read use the same
        // object.
        AdManager sdk = instance;

        if (sdk != null && sdk.getConfig().accountDisabled) {
            try {
                // The exception is thrown and caught at once only to print the warning with a
                // stack trace, after which the method returns false.
                throw new Exception("Chartboost Integration Warning: your account has been disabled for this session. This app has no active publishing campaigns, please create a publishing campaign in the Chartboost dashboard and wait at least 30 minutes to re-enable. If you need assistance, please visit http://chartboo.st/publishing .");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * Builds the factory only when none exists, backing every store except LocationStore with the
     * same preferences file that getPrefs opens. Later calls ignore the context and return the
     * cached object.
     */
    public static ComponentFactory getComponentFactory(Context context){
        if(componentFactory == null) {
            final SharedPreferences sharedPreferences = context.getSharedPreferences("cbPrefs", Context.MODE_PRIVATE);
            final PrefsStore storePrefs = new PrefsStore(context.getSharedPreferences("cbPrefs", Context.MODE_PRIVATE));
            final LastAttemptStore lastAttemptDataStore = new LastAttemptStore(storePrefs);
            final AttemptsStore attemptsDataStore = new AttemptsStore(storePrefs);
            final DataStore dataStore = new DataStore(storePrefs);
            final LocationStore locationDataStore = new LocationStore();
            final SessionStore sessionDataStore = new SessionStore(storePrefs);
            // CacheStore receives both the wrapper and the raw preferences for that one file.
            final CacheStore cacheDataStore = new CacheStore(storePrefs, sharedPreferences);
            componentFactory = new ComponentFactory(lastAttemptDataStore, attemptsDataStore, dataStore, locationDataStore, sessionDataStore, cacheDataStore);
        }
        return componentFactory;
    }

    public static SharedPreferences getPrefs(Context context){
        return context.getSharedPreferences("cbPrefs", Context.MODE_PRIVATE);
    }


    /**
     * On the main looper the action runs inline and synchronously. From any other thread it is
     * posted to the dispatcher's handler and runs later.
     */
    public static void runOnMainThread(Runnable action) {
        UiThreadDispatcher dispatcher = UiThreadDispatcher.instance;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        }
        else {
            dispatcher.handler.post(action);
        }
    }

    public void fetchConfig(Runnable callback){
        // Stored on the manager, which the listener was built with, and a second call before the
        // first finishes replaces the earlier callback.
        this.pendingCallback = callback;
        // Passes the listener field, which already exists here because instance field initializers
        // run before the constructor body.
        NetworkRequest rq = new NetworkRequest("https://live.chartboost.com", "/api/config", this.api, this.analytics, 1, this.listener, componentFactory);
        rq.runImmediately = true;
        this.scheduler.submit(rq);
    }

    public OrientationConfig getConfig() {
        return this.config.get();
    }

    public void startSession2(){
        // Returns without tracking if no context was set, which can only happen when the
        // constructor received null.
        if(SdkSettings.context == null){
            Logger2.error("Sdk", "The context must be set through the Chartboost method onCreate() before calling startSession().");
            return;
        }

        // Report session start
        Logger2.debug("CBTrack", "trackSessionStart");
        // The two events are tracked in order, "start" before "did-become-active".
        this.analytics.trackEvent("start");
        this.analytics.trackEvent("did-become-active");

    }

    /**
     * Built with this manager so the config response can reach the manager's fields, such as
     * pendingCallback and config.
     */
    public final RequestListener listener = new ConfigRequestListener(this);
}
