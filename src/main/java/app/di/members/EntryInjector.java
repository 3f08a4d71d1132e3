package app.di.members;

import app.library.ui.LibraryFragment;

public final class EntryInjector implements f3.b.b {
    public final MainActivitySubcomponent component;
    public EntryInjector(MainActivitySubcomponent subcomponent, LibraryFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void a(Object o) {
        // A non-LibraryFragment argument throws ClassCastException before any field is assigned.
        LibraryFragment fragment = (LibraryFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = f3.c.b.a(component.viewModelFactoryProvider);

        AppComponent2.getModule(component.appComponent);
        // Unlike the neighbouring fields, preferences is fetched immediately through get() at
        // injection time.
        fragment.preferences = component.appComponent.preferences.get();
        fragment.rewardAdManager = f3.c.b.a(component.appComponent.rewardAdManagerProvider);
    }
}
