/*
 * Injects a PlaylistSortFragment with its Android injector, a view model factory behind
 * DoubleCheck.lazy, and a media manager built by createFactory from the subcomponent.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.factory.library.playlistsort.PlaylistSortFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class ModelInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    public ModelInjector(MainActivitySubcomponent subcomponent, PlaylistSortFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        PlaylistSortFragment fragment = (PlaylistSortFragment) o;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
        // The media manager is created immediately on each inject call, unlike the view model
        // factory, which waits for first use.
        fragment.mediaManager = MainActivitySubcomponent.createFactory(component);
    }
}
