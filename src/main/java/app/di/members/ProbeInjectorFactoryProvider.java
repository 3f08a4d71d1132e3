/*
 * Builds a new ProbeInjectorFactory on every get, handing it the stored subcomponent and a null
 * module.
 */
package app.di.members;

import javax.inject.Provider;

public class ProbeInjectorFactoryProvider implements Provider {
    public final MainActivitySubcomponent component;
    public ProbeInjectorFactoryProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        return new ProbeInjectorFactory(component, null);
    }
}
