/*
 * Casts its argument to FileListFragment2 and returns a QueueMembersInjector built from the stored
 * subcomponent and that fragment. The module passed in is not retained.
 */
package app.di.members;

import app.factory.dalvilor.FileListFragment2;
import dagger.android.AndroidInjector;

public final class ProbeInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public ProbeInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        FileListFragment2 fragment = (FileListFragment2) o;
        return new QueueMembersInjector(component, fragment);
    }
}
