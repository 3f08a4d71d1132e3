/*
 * Creates a fresh ItemInjectorFactory on each get, reusing the stored subcomponent and passing a
 * null module.
 */
package app.di.members;

import javax.inject.Provider;

public class ItemInjectorFactoryProvider implements Provider {
    public final MainActivitySubcomponent component;
    public ItemInjectorFactoryProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        return new ItemInjectorFactory(component, null);
    }
}
