/*
 * Fills a DownloadListFragment's dependencies. The view-model factory is kept lazy, while the ad
 * controller is built right away from the app component's adManager provider. Each inject call
 * therefore makes its own AdFrequencyController.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import android.content.SharedPreferences;
import app.ads.AdManager;
import ads.nativeview.AdFrequencyController;
import com.code.app.view.main.cloudviewer.download.DownloadListFragment;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

public final class DownloadListInjector implements AndroidInjector {

    public final MainActivitySubcomponent component;

    public DownloadListInjector(
            MainActivitySubcomponent component,
            DownloadListFragment arg) {
        this.component = component;
    }

    @Override
    public void inject(Object target) {
        DownloadListFragment injectee = (DownloadListFragment) target;
        // Installs the injector from createDispatchingInjector() so that child fragments of this
        // fragment can be injected.
        DaggerFragment_MembersInjector.injectAndroidInjector(injectee, component.createDispatchingInjector());
        injectee.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
        SharedPreferences preferences = component.appComponent.preferences.get();
        AdManager adManager = component.appComponent.adManager.get();
        // Built eagerly: adManager.get() runs during injection, so any failure in that provider
        // surfaces here rather than on first use.
        injectee.adListManager = new AdFrequencyController(component.appComponent.adManager.get());
    }

}
