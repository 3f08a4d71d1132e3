/*
 * Produces a PlaybackInjector for each CloudListFragment, passing the stored subcomponent and a
 * null module. The factory's own module parameter is ignored, and other types fail the cast.
 */
package app.di.members;

import app.factory.library.cloud.CloudListFragment;
import dagger.android.AndroidInjector;

public final class PlaybackInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public PlaybackInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        CloudListFragment fragment = (CloudListFragment) o;
        return new PlaybackInjector(component, fragment, null);
    }
}
