/*
 * Turns a CloudFileListFragment into a fresh CloudFileListInjector tied to the stored
 * subcomponent. Passing any other object fails at the cast, and the module parameter is never
 * read.
 */
package app.di.members;

import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment;
import dagger.android.AndroidInjector;

public final class CloudFileListInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public CloudFileListInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        CloudFileListFragment fragment = (CloudFileListFragment) o;
        return new CloudFileListInjector(component, fragment);
    }
}
