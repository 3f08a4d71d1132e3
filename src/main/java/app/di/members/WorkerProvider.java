/*
 * Hands out a new DeviceInjectorFactory bound to the subcomponent on each get() call, without
 * caching the result.
 */
package app.di.members;

import javax.inject.Provider;

public class WorkerProvider implements Provider {

    public final MainActivitySubcomponent component;

    public WorkerProvider(MainActivitySubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new DeviceInjectorFactory(component, null);
    }
}
