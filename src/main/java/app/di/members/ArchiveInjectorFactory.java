/*
 * Creates an ArchiveInjector for each QueueFragment handed in. The cast throws ClassCastException
 * for any other type, and the module argument is ignored.
 */
package app.di.members;

import app.queue.list.QueueFragment;
import dagger.android.AndroidInjector;

public final class ArchiveInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public ArchiveInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        QueueFragment fragment = (QueueFragment) o;
        return new ArchiveInjector(component, fragment);
    }
}
