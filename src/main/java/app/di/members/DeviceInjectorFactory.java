/*
 * Produces a DeviceInjector for an EditInfoFragment, sharing the stored subcomponent. Other
 * argument types fail at the cast, and the module parameter is discarded.
 */
package app.di.members;

import app.search.info.EditInfoFragment;
import dagger.android.AndroidInjector;

public final class DeviceInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public DeviceInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        EditInfoFragment fragment = (EditInfoFragment) o;
        return new DeviceInjector(component, fragment);
    }
}
