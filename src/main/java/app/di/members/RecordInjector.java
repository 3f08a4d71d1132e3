/*
 * Injects an AlbumListFragment with a lazy view model factory, lazy preferences, and a lazy media
 * actions holder drawn from a provider built once in the constructor.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.ads.AdManager;
import app.ads.AdSourceState;
import ad.display.control.AdShowHandler;
import app.utils.rating.ui.LazyHolder;
import app.utils.rating.ui.LazyHolderProvider;
import app.factory.core.MediaActions;
import app.factory.library.albumlist.AlbumListFragment;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.android.AndroidInjector;

public final class RecordInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    /**
     * Created in the constructor from the shared view model factory provider and reused by every
     * inject call.
     */
    public Provider<LazyHolder<MediaActions>> pageCache;

    public RecordInjector(MainActivitySubcomponent subcomponent, AlbumListFragment fragment, ComponentModule module) {
        this.component = subcomponent;
        this.pageCache = new LazyHolderProvider(component.sharedViewModelFactoryProvider);
    }

    @Override
    public void inject(Object o) {
        AlbumListFragment fragment = (AlbumListFragment) o;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
        fragment.preferences = DoubleCheck.lazy(component.appComponent.preferences);
        fragment.mediaManager = DoubleCheck.lazy(pageCache);

        // The ad manager is fetched eagerly, and its show handler and source state providers are
        // each called once per injection. The casts throw ClassCastException if those providers
        // return other types.
        AdManager adManager = component.appComponent.adManagerProvider.get();
        AdShowHandler showHandler = (AdShowHandler) adManager.getShowHandler().get();
        AdSourceState sourceState = (AdSourceState) adManager.getSourceState().get();
    }
}
