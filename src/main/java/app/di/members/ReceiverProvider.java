/*
 * Hands out a new SessionInjectorFactory bound to the subcomponent on each get() call, without
 * caching the result.
 */
package app.di.members;

import javax.inject.Provider;

public class ReceiverProvider implements Provider {

    public final MainActivitySubcomponent component;

    public ReceiverProvider(MainActivitySubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new SessionInjectorFactory(component, null);
    }
}
