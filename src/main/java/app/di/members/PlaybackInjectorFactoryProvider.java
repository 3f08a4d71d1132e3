/*
 * Each get creates a separate PlaybackInjectorFactory over the shared subcomponent, so callers
 * never receive the same factory instance twice.
 */
package app.di.members;

import javax.inject.Provider;

public class PlaybackInjectorFactoryProvider implements Provider {
    public final MainActivitySubcomponent component;
    public PlaybackInjectorFactoryProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        return new PlaybackInjectorFactory(component, null);
    }
}
