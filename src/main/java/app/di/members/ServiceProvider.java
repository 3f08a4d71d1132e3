/*
 * Hands out a new MediaInjectorFactory bound to the subcomponent on each get() call, without
 * caching the result.
 */
package app.di.members;

import javax.inject.Provider;

public class ServiceProvider implements Provider {

    public final MainActivitySubcomponent component;

    public ServiceProvider(MainActivitySubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new MediaInjectorFactory(component, null);
    }
}
