package app.di.members;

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
        // A non-LibraryFragment argument throws ClassCastException before any field is assigned.
        LibraryFragment fragment = (LibraryFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = DoubleCheck.lazy(component.viewModelFactoryProvider);

        AppComponent2.getModule(component.appComponent);
        // Unlike the neighbouring fields, preferences is fetched immediately through get() at
        // injection time.
        fragment.preferences = component.appComponent.preferences.get();
        fragment.rewardAdManager = DoubleCheck.lazy(component.appComponent.rewardAdManagerProvider);
    }
}
