package app.di.members;

import ads.nativeview.AdFrequencyController;
import base.ads.manager.frequency.AdFrequencyControllerProvider;
import app.utils.rating.ui.LazyHolder;
import base.media.app.util.holder.LazyHolderProvider;
import app.factory.core.MediaActions;
import app.factory.library.cloud.CloudListFragment;

public final class PlaybackInjector implements f3.b.b {
    public final MainActivitySubcomponent component;
    public i3.a.b<LazyHolder<MediaActions>> pageCache;
    public i3.a.b<AdFrequencyController> searchCache;

    public PlaybackInjector(MainActivitySubcomponent subcomponent, CloudListFragment fragment, ComponentModule module) {
        this.component = subcomponent;
        // Both providers are created once in the constructor, so every fragment this injector
        // instance handles shares the same pageCache and searchCache.
        this.pageCache = new LazyHolderProvider(
                                                                component.sharedViewModelFactoryProvider);
        this.searchCache = new AdFrequencyControllerProvider(
                                                                component.appComponent.adManagerProvider);
    }

    @Override
    public void a(Object o) {
        // A non-CloudListFragment argument throws ClassCastException before any field is assigned,
        // so no fragment is left half injected.
        CloudListFragment fragment = (CloudListFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = f3.c.b.a(component.viewModelFactoryProvider);
        f3.c.b.a(component.appComponent.preferences);
        fragment.mediaManagerProvider = f3.c.b.a(pageCache);
        fragment.navigatorProvider = f3.c.b.a(component.appComponent.navigator);

        fragment.adListManagerProvider = f3.c.b.a(searchCache);
        fragment.googleAccountProvider = f3.c.b.a(component.appComponent.googleAccountProvider);
    }
}
