/*
 * Returns a fresh RecordInjector for every AlbumListFragment, passing the stored subcomponent and
 * a null module. Its own module argument is dropped, and other types fail the cast.
 */
package app.di.members;

import app.factory.library.albumlist.AlbumListFragment;
import dagger.android.AndroidInjector;

public final class RecordInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public RecordInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        AlbumListFragment fragment = (AlbumListFragment) o;
        return new RecordInjector(component, fragment, null);
    }
}
