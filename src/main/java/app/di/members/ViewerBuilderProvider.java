/*
 * Returns a new ViewerBuilder on every get, made from the stored subcomponent with a null second
 * argument.
 */
package app.di.members;

import javax.inject.Provider;

public class ViewerBuilderProvider implements Provider {
    public final MainActivitySubcomponent component;
    public ViewerBuilderProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        return new ViewerBuilder(component, null);
    }
}
