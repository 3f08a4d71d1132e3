package app.di.members;

import app.cloud.viewer.CloudViewerFragment;

public final class ZipInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public ZipInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a CloudViewerFragment throws ClassCastException; each call returns
        // a fresh ZipInjector.
        CloudViewerFragment fragment = (CloudViewerFragment) o;
        return new ZipInjector(component, fragment);
    }
}
