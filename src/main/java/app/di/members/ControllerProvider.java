/*
 * Hands out a new ImageInjectorFactory bound to the subcomponent on each get() call, without
 * caching the result.
 */
package app.di.members;

import javax.inject.Provider;

public class ControllerProvider implements Provider {

    public final MainActivitySubcomponent component;

    public ControllerProvider(MainActivitySubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new ImageInjectorFactory(component, null);
    }
}
