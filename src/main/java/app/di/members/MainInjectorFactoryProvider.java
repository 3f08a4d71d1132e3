/*
 * Every get yields a new MainInjectorFactory over the same subcomponent, with null passed in place
 * of a module.
 */
package app.di.members;

import javax.inject.Provider;

public class MainInjectorFactoryProvider implements Provider {
    public final MainActivitySubcomponent component;
    public MainInjectorFactoryProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        return new MainInjectorFactory(component, null);
    }
}
