/*
 * Adapts a FileListFragment into a FileListInjector that shares the captured
 * MainActivitySubcomponent, building a new injector on every create call.
 */
package app.di.members;

import com.code.app.view.main.dalvilor.FileListFragment;
import dagger.android.AndroidInjector;

public final class FileListBuilder implements AndroidInjector.Factory {

    public final MainActivitySubcomponent component;

    public FileListBuilder(
            MainActivitySubcomponent component,
            MainActivityBuilderProvider builderModule) {
        this.component = component;
    }

    @Override
    public AndroidInjector create(Object t) {
        // A ClassCastException is thrown here if the instance is not a FileListFragment.
        FileListFragment builderValue = (FileListFragment) t;


        return new FileListInjector(
                component, builderValue);
    }

}
