/*
 * Assembles a new DownloadLauncher on each get(): the Context goes to its constructor, and the
 * SharedPreferences, DownloadManager and Navigator are then written into its preferences,
 * downloader and service fields. The launcher is returned only after all three fields are
 * assigned, and nothing is cached between calls.
 */
package app.di.factory.download;

import android.content.Context;
import android.content.SharedPreferences;

import app.download.inject.DownloadManager;
import app.view.base.Navigator;
import javax.inject.Provider;

public final class ServiceFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<DownloadManager> settingsProvider;
    public final Provider<Navigator> serviceProvider;

    public ServiceFactory(Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<DownloadManager> settingsProvider, Provider<Navigator> serviceProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Object get() {
        DownloadLauncher launcher = new DownloadLauncher(this.contextProvider.get());
        launcher.preferences = this.preferencesProvider.get();
        // settingsProvider supplies the DownloadManager and serviceProvider supplies the
        // Navigator; the declared types, not the names, decide which field each one feeds.
        launcher.downloader = this.settingsProvider.get();
        launcher.service = this.serviceProvider.get();
        return launcher;
    }
}
