/*
 * Creates a SettingsInjector for every PrivacyFragment it receives, all sharing one subcomponent.
 * Any non-PrivacyFragment throws ClassCastException, and the module parameter is not kept.
 */
package app.di.members;

import app.di.factory.more.PrivacyFragment;
import dagger.android.AndroidInjector;

public final class SettingsInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public SettingsInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        PrivacyFragment fragment = (PrivacyFragment) o;
        return new SettingsInjector(component, fragment);
    }
}
