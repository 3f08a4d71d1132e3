/*
 * For each call, casts the target to MediaEditFragment and wraps it, together with the shared
 * subcomponent, in a new AlbumInjector2.
 */
package app.di.members;

import app.search.info.MediaEditFragment;
import dagger.android.AndroidInjector;

public final class AlbumInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    /**
     * The module parameter is not kept, so a null module is accepted.
     */
    public AlbumInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        MediaEditFragment fragment = (MediaEditFragment) o;
        return new AlbumInjector2(component, fragment);
    }
}
