/*
 * Wraps each PlaylistSortFragment in a new ModelInjector that shares this factory's subcomponent.
 * The cast throws ClassCastException for other objects, and the module parameter is never read.
 */
package app.di.members;

import app.factory.library.playlistsort.PlaylistSortFragment;
import dagger.android.AndroidInjector;

public final class ModelInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public ModelInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        PlaylistSortFragment fragment = (PlaylistSortFragment) o;
        return new ModelInjector(component, fragment);
    }
}
