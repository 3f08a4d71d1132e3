package app.di.members;

import app.di.factory.more.PrivacyFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class SettingsInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    public SettingsInjector(MainActivitySubcomponent subcomponent, PrivacyFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        // A non-PrivacyFragment argument throws ClassCastException before any field is assigned,
        // so no partial injection happens.
        PrivacyFragment fragment = (PrivacyFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = DoubleCheck.lazy(component.viewModelFactoryProvider);
    }
}
