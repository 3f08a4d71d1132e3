package app.di.members;

import app.ads.AdManager;
import app.ads.AdSourceState;
import ad.display.control.AdShowHandler;
import app.utils.rating.ui.LazyHolder;
import base.media.app.util.holder.LazyHolderProvider;
import app.factory.core.MediaActions;
import app.factory.library.albumlist.AlbumListFragment;

public final class RecordInjector implements f3.b.b {
    public final MainActivitySubcomponent component;
    public i3.a.b<LazyHolder<MediaActions>> pageCache;

    public RecordInjector(MainActivitySubcomponent subcomponent, AlbumListFragment fragment, ComponentModule module) {
        this.component = subcomponent;
        // Created once in the constructor, so every fragment this injector instance handles shares
        // one pageCache provider.
        this.pageCache = new LazyHolderProvider(component.sharedViewModelFactoryProvider);
    }

    @Override
    public void a(Object o) {
        // A non-AlbumListFragment argument throws ClassCastException before any field is assigned.
        AlbumListFragment fragment = (AlbumListFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = f3.c.b.a(component.viewModelFactoryProvider);
        fragment.preferences = f3.c.b.a(component.appComponent.preferences);
        fragment.mediaManager = f3.c.b.a(pageCache);

        AdManager adManager = component.appComponent.adManagerProvider.get();
        // The show handler and source state are cast from get(); any other stored type throws
        // ClassCastException here.
        AdShowHandler showHandler = (AdShowHandler) adManager.getShowHandler().get();
        int preload = ((AdSourceState) adManager.getSourceState().get()).preload;
    }
}
