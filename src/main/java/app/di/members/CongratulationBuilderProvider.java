/*
 * Each get returns a new CongratulationBuilder made from the stored subcomponent and a null second
 * argument.
 */
package app.di.members;

import javax.inject.Provider;

public class CongratulationBuilderProvider implements Provider {
    public final MainActivitySubcomponent component;
    public CongratulationBuilderProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        return new CongratulationBuilder(component, null);
    }
}
