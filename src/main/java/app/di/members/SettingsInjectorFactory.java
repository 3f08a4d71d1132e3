package app.di.members;

import app.di.factory.more.PrivacyFragment;

public final class SettingsInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public SettingsInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a PrivacyFragment throws ClassCastException; each call returns a
        // fresh SettingsInjector.
        PrivacyFragment fragment = (PrivacyFragment) o;
        return new SettingsInjector(component, fragment);
    }
}
