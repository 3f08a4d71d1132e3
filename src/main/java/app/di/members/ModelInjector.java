package app.di.members;

import app.factory.library.playlistsort.PlaylistSortFragment;

public final class ModelInjector implements f3.b.b {
    public final MainActivitySubcomponent component;
    public ModelInjector(MainActivitySubcomponent subcomponent, PlaylistSortFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void a(Object o) {
        // A non-PlaylistSortFragment argument throws ClassCastException before any field is
        // assigned.
        PlaylistSortFragment fragment = (PlaylistSortFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = f3.c.b.a(component.viewModelFactoryProvider);
        // mediaManager comes from a static helper on the subcomponent, not from a per-injector
        // pageCache.
        fragment.mediaManager = MainActivitySubcomponent.createFactory(component);
    }
}
