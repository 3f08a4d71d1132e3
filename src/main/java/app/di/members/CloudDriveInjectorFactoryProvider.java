/*
 * Every get call builds a new CloudDriveInjectorFactory over the same subcomponent, passing null
 * for the module.
 */
package app.di.members;

import javax.inject.Provider;

public class CloudDriveInjectorFactoryProvider implements Provider {
    public final MainActivitySubcomponent component;
    public CloudDriveInjectorFactoryProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        return new CloudDriveInjectorFactory(component, null);
    }
}
