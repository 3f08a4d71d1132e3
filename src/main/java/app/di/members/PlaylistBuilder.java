/*
 * Adapts a PlaylistsFragment into a PlaylistInjector that shares the captured
 * MainActivitySubcomponent, making a new injector on every create call.
 */
package app.di.members;

import app.factory.library.home.PlaylistsFragment;
import dagger.android.AndroidInjector;

public final class PlaylistBuilder implements AndroidInjector.Factory {

  public final MainActivitySubcomponent component;

  public PlaylistBuilder(
      MainActivitySubcomponent component,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object t) {
      // A ClassCastException is thrown here if the instance is not a PlaylistsFragment.
      PlaylistsFragment builderValue = (PlaylistsFragment) t;


      return new PlaylistInjector(
              component, builderValue, null);
  }

}
