package app.di.members;

import app.utils.rating.ui.LazyHolder;
import base.media.app.util.holder.LazyHolderProvider;
import app.factory.core.MediaActions;
import app.factory.library.artistlist.ArtistListFragment;

public final class TransferInjector implements f3.b.b {
    public final MainActivitySubcomponent component;
    public i3.a.b<LazyHolder<MediaActions>> pageCache;

    public TransferInjector(MainActivitySubcomponent subcomponent, ArtistListFragment fragment, ComponentModule module) {
        this.component = subcomponent;
        // Created once in the constructor, so every fragment this injector instance handles shares
        // one pageCache provider.
        this.pageCache = new LazyHolderProvider(component.sharedViewModelFactoryProvider);
    }

    @Override
    public void a(Object o) {
        // A non-ArtistListFragment argument throws ClassCastException before any field is
        // assigned.
        ArtistListFragment fragment = (ArtistListFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = f3.c.b.a(component.viewModelFactoryProvider);
        f3.c.b.a(component.appComponent.preferences);
        fragment.mediaManager = f3.c.b.a(pageCache);
    }
}
