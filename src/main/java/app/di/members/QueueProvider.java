/*
 * Hands out a new ArchiveInjectorFactory bound to the subcomponent on each get() call, without
 * caching the result.
 */
package app.di.members;

import javax.inject.Provider;

public class QueueProvider implements Provider {

    public final MainActivitySubcomponent component;

    public QueueProvider(MainActivitySubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new ArchiveInjectorFactory(component, null);
    }
}
