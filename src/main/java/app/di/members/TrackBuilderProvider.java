/*
 * Each get constructs a new TrackBuilder from the stored subcomponent and a null second argument.
 */
package app.di.members;

import javax.inject.Provider;

public class TrackBuilderProvider implements Provider {
    public final MainActivitySubcomponent component;
    public TrackBuilderProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        return new TrackBuilder(component, null);
    }
}
