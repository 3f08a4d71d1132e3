/*
 * Takes a ListDetailsFragment and returns a ProfileMembersInjector built from the stored
 * subcomponent, that fragment and a null module. This factory's own module argument is not kept.
 */
package app.di.members;

import app.factory.library.listdetails.ListDetailsFragment;
import dagger.android.AndroidInjector;

public final class MediaInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public MediaInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        ListDetailsFragment fragment = (ListDetailsFragment) o;
        return new ProfileMembersInjector(component, fragment, null);
    }
}
