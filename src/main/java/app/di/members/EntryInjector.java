/*
 * Injects a LibraryFragment with its Android injector, a lazy view model factory, the current
 * preferences value and a lazily resolved reward ad manager.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.library.ui.LibraryFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class EntryInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    public EntryInjector(MainActivitySubcomponent subcomponent, LibraryFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        LibraryFragment fragment = (LibraryFragment) o;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);

        AppComponent2.getModule(component.appComponent);
        // Preferences are read eagerly here, while the reward ad manager is fetched only when the
        // fragment first calls get on its Lazy.
        fragment.preferences = component.appComponent.preferences.get();
        fragment.rewardAdManager = DoubleCheck.lazy(component.appComponent.rewardAdManagerProvider);
    }
}
