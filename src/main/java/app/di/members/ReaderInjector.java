/*
 * Fills a CreatePlaylistFragment with a child injector, a lazy view-model factory and a lazy
 * adManager. Both lazies defer their provider's get() until the fragment first reads them.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.factory.library.createplaylist.CreatePlaylistFragment;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

public final class ReaderInjector implements AndroidInjector {

    public final MainActivitySubcomponent component;

    public ReaderInjector(
            MainActivitySubcomponent component,
            CreatePlaylistFragment arg) {
        this.component = component;
    }

    @Override
    public void inject(Object target) {
        CreatePlaylistFragment injectee = (CreatePlaylistFragment) target;
        // Installs the injector from createDispatchingInjector() so that child fragments can be
        // injected.
        DaggerFragment_MembersInjector.injectAndroidInjector(injectee, component.createDispatchingInjector());
        injectee.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
        // The adManager provider is only consulted on the Lazy's first get(), and that result is
        // then cached.
        injectee.adManager = DoubleCheck.lazy(component.appComponent.adManager);
    }

}
