/*
 * Every get returns a new ScanInjectorFactory bound to the stored subcomponent, with null passed
 * for its module.
 */
package app.di.members;

import javax.inject.Provider;

public class ScanInjectorFactoryProvider implements Provider {
    public final MainActivitySubcomponent component;
    public ScanInjectorFactoryProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        return new ScanInjectorFactory(component, null);
    }
}
