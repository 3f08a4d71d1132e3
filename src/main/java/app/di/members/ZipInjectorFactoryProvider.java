/*
 * Each get builds a new ZipInjectorFactory over the same subcomponent, passing null in place of
 * the module.
 */
package app.di.members;

import javax.inject.Provider;

public class ZipInjectorFactoryProvider implements Provider {
    public final MainActivitySubcomponent component;
    public ZipInjectorFactoryProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        return new ZipInjectorFactory(component, null);
    }
}
