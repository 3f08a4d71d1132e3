/*
 * Adapts a CreatePlaylistFragment into a ReaderInjector that shares the captured
 * MainActivitySubcomponent, making a new injector on every create call.
 */
package app.di.members;

import app.factory.library.createplaylist.CreatePlaylistFragment;
import dagger.android.AndroidInjector;

public final class ReaderBuilder implements AndroidInjector.Factory {

    public final MainActivitySubcomponent component;

    public ReaderBuilder(
            MainActivitySubcomponent component,
            MainActivityBuilderProvider builderModule) {
        this.component = component;
    }

    @Override
    public AndroidInjector create(Object t) {
        // A ClassCastException is thrown here if the instance is not a CreatePlaylistFragment,
        // before any injector is created.
        CreatePlaylistFragment builderValue = (CreatePlaylistFragment) t;


        return new ReaderInjector(
                component, builderValue);
    }

}
