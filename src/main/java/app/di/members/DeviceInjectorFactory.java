package app.di.members;

import app.search.info.EditInfoFragment;

public final class DeviceInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public DeviceInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but an EditInfoFragment throws ClassCastException; each call returns a
        // fresh DeviceInjector.
        EditInfoFragment fragment = (EditInfoFragment) o;
        return new DeviceInjector(component, fragment);
    }
}
