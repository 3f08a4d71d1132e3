/*
 * Hands out a new CompositeInjectorFactory bound to the subcomponent on each get() call, without
 * caching the result.
 */
package app.di.members;

import javax.inject.Provider;

public class ClientProvider implements Provider {

    public final MainActivitySubcomponent component;

    public ClientProvider(MainActivitySubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new CompositeInjectorFactory(component, null);
    }
}
