/*
 * Casts the incoming object to LibraryFragment and returns a new EntryInjector over the stored
 * subcomponent. Any non-LibraryFragment throws ClassCastException, and the module argument is not
 * retained.
 */
package app.di.members;

import app.library.ui.LibraryFragment;
import dagger.android.AndroidInjector;

public final class EntryInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public EntryInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        LibraryFragment fragment = (LibraryFragment) o;
        return new EntryInjector(component, fragment);
    }
}
