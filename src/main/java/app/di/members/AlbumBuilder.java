/*
 * Adapts a LibraryPlaylistFragment into an AlbumInjector that shares the captured
 * MainActivitySubcomponent, building a new injector on every create call.
 */
package app.di.members;

import app.library.playlist.LibraryPlaylistFragment;
import dagger.android.AndroidInjector;

public final class AlbumBuilder implements AndroidInjector.Factory {

  public final MainActivitySubcomponent component;

  public AlbumBuilder(
      MainActivitySubcomponent component,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object t) {
      // A ClassCastException is thrown here if the instance is not a LibraryPlaylistFragment.
      LibraryPlaylistFragment builderValue = (LibraryPlaylistFragment) t;


      return new AlbumInjector(
              component, builderValue, null);
  }

}
