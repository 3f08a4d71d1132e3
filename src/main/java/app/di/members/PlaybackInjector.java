/*
 * Injects a CloudListFragment, handing over every dependency except the Android injector as a
 * DoubleCheck Lazy, so each provider runs at most once per fragment, on first get. Two providers
 * are built once in the constructor and reused across inject calls.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import ads.nativeview.AdFrequencyController;
import ads.nativeview.AdFrequencyControllerProvider;
import app.utils.rating.ui.LazyHolder;
import app.utils.rating.ui.LazyHolderProvider;
import app.factory.core.MediaActions;
import app.factory.library.cloud.CloudListFragment;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.android.AndroidInjector;

public final class PlaybackInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    /**
     * Supplies media actions holders built from the subcomponent's shared view model factory
     * provider; each inject call wraps it in its own Lazy.
     */
    public Provider<LazyHolder<MediaActions>> pageCache;
    /**
     * Supplies ad frequency controllers backed by the app-level ad manager provider.
     */
    public Provider<AdFrequencyController> searchCache;

    public PlaybackInjector(MainActivitySubcomponent subcomponent, CloudListFragment fragment, ComponentModule module) {
        this.component = subcomponent;
        this.pageCache = new LazyHolderProvider(
                                                                component.sharedViewModelFactoryProvider);
        this.searchCache = new AdFrequencyControllerProvider(
                                                                component.appComponent.adManagerProvider);
    }

    @Override
    public void inject(Object o) {
        CloudListFragment fragment = (CloudListFragment) o;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
        // Builds a Lazy over preferences without storing it, so the preferences provider is not
        // called here.
        DoubleCheck.lazy(component.appComponent.preferences);
        fragment.mediaManagerProvider = DoubleCheck.lazy(pageCache);
        fragment.navigatorProvider = DoubleCheck.lazy(component.appComponent.navigator);

        fragment.adListManagerProvider = DoubleCheck.lazy(searchCache);
        fragment.googleAccountProvider = DoubleCheck.lazy(component.appComponent.googleAccountProvider);
    }
}
