package app.factory.reward;

import android.content.Context;

import com.google.gson.Gson;

import app.ads.AdManager;
import app.model.Marker;
import app.view.base.Navigator;

public final class RewardManagerFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;
    public final i3.a.b<AdManager> adManagerProvider;
    public final i3.a.b<Gson> gsonProvider;
    public final i3.a.b<Marker> markerProvider;
    public final i3.a.b<Navigator> navigatorProvider;

    public RewardManagerFactory(i3.a.b<Context> contextProvider, i3.a.b<AdManager> adManagerProvider, i3.a.b<Gson> gsonProvider, i3.a.b<Marker> markerProvider, i3.a.b<Navigator> navigatorProvider) {
        this.contextProvider = contextProvider;
        this.adManagerProvider = adManagerProvider;
        this.gsonProvider = gsonProvider;
        this.markerProvider = markerProvider;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public Object get() {
        // All five providers are resolved in field order before construction. If any one fails, no
        // RewardManager is built.
        Context context = contextProvider.get();
        AdManager adManager = adManagerProvider.get();
        Gson gson = gsonProvider.get();
        Marker marker = markerProvider.get();
        Navigator navigator = navigatorProvider.get();
        // These arguments are positional, so their order must match the RewardManager
        // constructor's parameter list.
        return new RewardManager(context, adManager, gson, marker, navigator);
    }
}
