/*
 * Maps a CloudDriveFragment to a new CloudDriveInjector sharing this factory's subcomponent. Each
 * create call returns a fresh injector, and the module argument is dropped.
 */
package app.di.members;

import com.code.app.view.main.cloudviewer.clouddrive.CloudDriveFragment;
import dagger.android.AndroidInjector;

public final class CloudDriveInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public CloudDriveInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        CloudDriveFragment fragment = (CloudDriveFragment) o;
        return new CloudDriveInjector(component, fragment);
    }
}
