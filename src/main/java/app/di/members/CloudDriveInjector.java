package app.di.members;

import com.code.app.view.main.cloudviewer.clouddrive.CloudDriveFragment;

public final class CloudDriveInjector implements f3.b.b {
    public final MainActivitySubcomponent component;
    public CloudDriveInjector(MainActivitySubcomponent subcomponent, CloudDriveFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void a(Object o) {
        // A non-CloudDriveFragment argument throws ClassCastException before any field is
        // assigned, so no partial injection happens.
        CloudDriveFragment fragment = (CloudDriveFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = f3.c.b.a(component.viewModelFactoryProvider);
    }
}
