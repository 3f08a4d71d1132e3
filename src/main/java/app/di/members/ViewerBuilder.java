/*
 * Adapts a MediaListSortFragment into a ViewerInjector that shares the captured
 * MainActivitySubcomponent, making a new injector on every create call.
 */
package app.di.members;

import app.factory.library.listdetailssort.MediaListSortFragment;
import dagger.android.AndroidInjector;

public final class ViewerBuilder implements AndroidInjector.Factory {

  public final MainActivitySubcomponent component;

  public ViewerBuilder(
      MainActivitySubcomponent component,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object t) {
      // A ClassCastException is thrown here if the instance is not a MediaListSortFragment.
      MediaListSortFragment builderValue = (MediaListSortFragment) t;


      return new ViewerInjector(
              component, builderValue);
  }

}
