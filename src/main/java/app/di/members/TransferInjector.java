/*
 * Injects an ArtistListFragment with its Android injector, a lazy view model factory, and a lazy
 * media actions holder taken from a provider that the constructor builds once.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.utils.rating.ui.LazyHolder;
import app.utils.rating.ui.LazyHolderProvider;
import app.factory.core.MediaActions;
import app.factory.library.artistlist.ArtistListFragment;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.android.AndroidInjector;

public final class TransferInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    /**
     * Created from the shared view model factory provider and reused across inject calls, each of
     * which wraps it in a fresh Lazy.
     */
    public Provider<LazyHolder<MediaActions>> pageCache;

    public TransferInjector(MainActivitySubcomponent subcomponent, ArtistListFragment fragment, ComponentModule module) {
        this.component = subcomponent;
        this.pageCache = new LazyHolderProvider(component.sharedViewModelFactoryProvider);
    }

    @Override
    public void inject(Object o) {
        ArtistListFragment fragment = (ArtistListFragment) o;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
        // Creating this Lazy does not call the preferences provider, and the Lazy is not kept.
        DoubleCheck.lazy(component.appComponent.preferences);
        fragment.mediaManager = DoubleCheck.lazy(pageCache);
    }
}
