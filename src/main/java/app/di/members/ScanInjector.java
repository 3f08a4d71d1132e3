package app.di.members;

import app.utils.rating.ui.LazyHolder;
import base.media.app.util.holder.LazyHolderProvider;
import app.factory.core.MediaActions;
import app.factory.lyricviewer.LyricViewerFragment;

public final class ScanInjector implements f3.b.b {
    public final MainActivitySubcomponent component;
    public i3.a.b<LazyHolder<MediaActions>> pageCache;

    public ScanInjector(MainActivitySubcomponent subcomponent, LyricViewerFragment fragment, ComponentModule module) {
        this.component = subcomponent;
        // Created once in the constructor, so every fragment this injector instance handles shares
        // one pageCache provider.
        this.pageCache = new LazyHolderProvider(component.sharedViewModelFactoryProvider);
    }

    @Override
    public void a(Object o) {
        // A non-LyricViewerFragment argument throws ClassCastException before any field is
        // assigned.
        LyricViewerFragment fragment = (LyricViewerFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = f3.c.b.a(component.viewModelFactoryProvider);
        // The ad manager is taken from its provider at injection time, while mediaManager stays
        // wrapped around pageCache.
        fragment.adManager = component.appComponent.adManagerProvider.get();
        fragment.mediaManager = f3.c.b.a(pageCache);
    }
}
