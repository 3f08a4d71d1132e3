/*
 * Returns a new MetadataBuilder on every get, constructed from the stored subcomponent and a null
 * second argument.
 */
package app.di.members;

import javax.inject.Provider;

public class MetadataBuilderProvider implements Provider {
    public final MainActivitySubcomponent component;
    public MetadataBuilderProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        return new MetadataBuilder(component, null);
    }
}
