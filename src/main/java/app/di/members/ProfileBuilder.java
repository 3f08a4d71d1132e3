/*
 * Adapts a GenreListFragment into a ProfileInjector that shares the captured
 * MainActivitySubcomponent, making a new injector on every create call.
 */
package app.di.members;

import app.factory.library.genrelist.GenreListFragment;
import dagger.android.AndroidInjector;

public final class ProfileBuilder implements AndroidInjector.Factory {

  public final MainActivitySubcomponent component;

  public ProfileBuilder(
      MainActivitySubcomponent component,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object t) {
      // A ClassCastException is thrown here if the instance is not a GenreListFragment.
      GenreListFragment builderValue = (GenreListFragment) t;


      return new ProfileInjector(
              component, builderValue, null);
  }

}
