package app.di.members;

import app.cloud.viewer.CloudViewerFragment;

public final class ZipInjector implements f3.b.b {
    public final MainActivitySubcomponent component;
    public ZipInjector(MainActivitySubcomponent subcomponent, CloudViewerFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void a(Object o) {
        // A non-CloudViewerFragment argument throws ClassCastException before any field is
        // assigned, so no partial injection happens.
        CloudViewerFragment fragment = (CloudViewerFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = f3.c.b.a(component.viewModelFactoryProvider);
    }
}
