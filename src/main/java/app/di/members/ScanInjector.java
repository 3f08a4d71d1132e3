/*
 * Injects a LyricViewerFragment with its Android injector, a lazy view model factory, an ad
 * manager fetched right away, and a lazily resolved media actions holder.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.utils.rating.ui.LazyHolder;
import app.utils.rating.ui.LazyHolderProvider;
import app.factory.core.MediaActions;
import app.factory.lyricviewer.LyricViewerFragment;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.android.AndroidInjector;

public final class ScanInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    /**
     * Built once in the constructor from the shared view model factory provider. Each inject call
     * wraps it in a new Lazy, so the provider runs at most once per injected fragment.
     */
    public Provider<LazyHolder<MediaActions>> pageCache;

    public ScanInjector(MainActivitySubcomponent subcomponent, LyricViewerFragment fragment, ComponentModule module) {
        this.component = subcomponent;
        this.pageCache = new LazyHolderProvider(component.sharedViewModelFactoryProvider);
    }

    @Override
    public void inject(Object o) {
        LyricViewerFragment fragment = (LyricViewerFragment) o;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
        fragment.adManager = component.appComponent.adManagerProvider.get();
        fragment.mediaManager = DoubleCheck.lazy(pageCache);
    }
}
