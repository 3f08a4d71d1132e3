package app.di.members;

import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment;

public final class CloudFileListInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public CloudFileListInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a CloudFileListFragment throws ClassCastException; each call
        // returns a fresh CloudFileListInjector.
        CloudFileListFragment fragment = (CloudFileListFragment) o;
        return new CloudFileListInjector(component, fragment);
    }
}
