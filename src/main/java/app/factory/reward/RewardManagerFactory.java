/*
 * Builds a RewardManager from a Context, an AdManager, a Gson, a Marker and a Navigator each time
 * get() is called. Nothing is cached, so every call fetches all five dependencies again and
 * returns a separate manager.
 */
package app.factory.reward;

import android.content.Context;

import com.google.gson.Gson;

import app.ads.AdManager;
import app.model.Marker;
import app.view.base.Navigator;
import javax.inject.Provider;

public final class RewardManagerFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<AdManager> adManagerProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<Marker> markerProvider;
    public final Provider<Navigator> navigatorProvider;

    public RewardManagerFactory(Provider<Context> contextProvider, Provider<AdManager> adManagerProvider, Provider<Gson> gsonProvider, Provider<Marker> markerProvider, Provider<Navigator> navigatorProvider) {
        this.contextProvider = contextProvider;
        this.adManagerProvider = adManagerProvider;
        this.gsonProvider = gsonProvider;
        this.markerProvider = markerProvider;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public Object get() {
        // The five providers are called in declaration order, and all before construction. If any
        // of them throws, no manager is created and the later providers are not called.
        Context context = contextProvider.get();
        AdManager adManager = adManagerProvider.get();
        Gson gson = gsonProvider.get();
        Marker marker = markerProvider.get();
        Navigator navigator = navigatorProvider.get();
        return new RewardManager(context, adManager, gson, marker, navigator);
    }
}
