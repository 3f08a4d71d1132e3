/*
 * Supplies a new CloudFileListInjectorFactory on every get. All of them share this provider's
 * subcomponent and are given a null module.
 */
package app.di.members;

import javax.inject.Provider;

public class CloudFileListInjectorFactoryProvider implements Provider {
    public final MainActivitySubcomponent component;
    public CloudFileListInjectorFactoryProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        return new CloudFileListInjectorFactory(component, null);
    }
}
