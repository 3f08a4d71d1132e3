/*
 * Hands out a new MainActivityBuilder bound to the app component on each get() call, without
 * caching the result.
 */
package app.di.members;

import javax.inject.Provider;

public class MainActivityBuilderProvider implements Provider {

    public final AppComponent2 component;

    public MainActivityBuilderProvider(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new MainActivityBuilder(component, null);
    }
}
