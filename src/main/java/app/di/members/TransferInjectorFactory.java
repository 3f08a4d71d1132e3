/*
 * Creates a TransferInjector for each ArtistListFragment, passing the stored subcomponent and a
 * null module. The factory's own module parameter is not kept, and other types fail the cast.
 */
package app.di.members;

import app.factory.library.artistlist.ArtistListFragment;
import dagger.android.AndroidInjector;

public final class TransferInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public TransferInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        ArtistListFragment fragment = (ArtistListFragment) o;
        return new TransferInjector(component, fragment, null);
    }
}
