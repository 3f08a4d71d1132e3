/*
 * Returns a new ZipInjector for each CloudViewerFragment, all sharing the stored subcomponent.
 * Other objects fail the cast, and the module is not retained.
 */
package app.di.members;

import app.cloud.viewer.CloudViewerFragment;
import dagger.android.AndroidInjector;

public final class ZipInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public ZipInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        CloudViewerFragment fragment = (CloudViewerFragment) o;
        return new ZipInjector(component, fragment);
    }
}
