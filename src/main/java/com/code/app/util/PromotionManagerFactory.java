/*
 * A javax.inject Provider that builds a PromotionManager on each get call: the ad-state provider
 * supplies the constructor argument, then the preferences provider fills the manager's preferences
 * field.
 */
package com.code.app.util;

import android.content.SharedPreferences;

import javax.inject.Provider;

import app.ads.AdSourceState;
import app.promotion.PromotionManager;

/** Builds a PromotionManager on the ad settings and fills its injected preferences. */
public final class PromotionManagerFactory implements Provider<PromotionManager> {
    public final Provider<AdSourceState> adSettingsProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    public PromotionManagerFactory(Provider<AdSourceState> adSettingsProvider,
            Provider<SharedPreferences> preferencesProvider) {
        this.adSettingsProvider = adSettingsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PromotionManager get() {
        // Each call asks both providers again and returns a new manager; nothing is cached here.
        PromotionManager instance = new PromotionManager(adSettingsProvider.get());
        // preferences is set as a field after construction, not passed to the constructor.
        instance.preferences = preferencesProvider.get();
        return instance;
    }
}
