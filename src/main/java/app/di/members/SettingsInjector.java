package app.di.members;

import app.di.factory.more.PrivacyFragment;

public final class SettingsInjector implements f3.b.b {
    public final MainActivitySubcomponent component;
    public SettingsInjector(MainActivitySubcomponent subcomponent, PrivacyFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void a(Object o) {
        // A non-PrivacyFragment argument throws ClassCastException before any field is assigned,
        // so no partial injection happens.
        PrivacyFragment fragment = (PrivacyFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = f3.c.b.a(component.viewModelFactoryProvider);
    }
}
