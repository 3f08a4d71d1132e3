/*
 * Hands out a new TaskInjectorFactory bound to the subcomponent on each get() call, without
 * caching the result.
 */
package app.di.members;

import javax.inject.Provider;

public class SessionProvider implements Provider {

    public final MainActivitySubcomponent component;

    public SessionProvider(MainActivitySubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new TaskInjectorFactory(component, null);
    }
}
