/*
 * Adapts a MediaListFragment into a ScannerInjector that shares the captured
 * MainActivitySubcomponent, making a new injector on every create call.
 */
package app.di.members;

import app.factory.library.medialist.MediaListFragment;
import dagger.android.AndroidInjector;

public final class ScannerBuilder implements AndroidInjector.Factory {

  public final MainActivitySubcomponent component;

  public ScannerBuilder(
      MainActivitySubcomponent component,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object t) {
      // A ClassCastException is thrown here if the instance is not a MediaListFragment.
      MediaListFragment builderValue = (MediaListFragment) t;


      return new ScannerInjector(
              component, builderValue, null);
  }

}
