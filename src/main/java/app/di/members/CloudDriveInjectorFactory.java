package app.di.members;

import com.code.app.view.main.cloudviewer.clouddrive.CloudDriveFragment;

public final class CloudDriveInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public CloudDriveInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a CloudDriveFragment throws ClassCastException; each call returns a
        // fresh CloudDriveInjector.
        CloudDriveFragment fragment = (CloudDriveFragment) o;
        return new CloudDriveInjector(component, fragment);
    }
}
