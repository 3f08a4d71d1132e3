/*
 * Adapts a ThemePickerFragment into an IndexerInjector that shares the captured
 * MainActivitySubcomponent, making a new injector on every create call.
 */
package app.di.members;

import app.factory.themepicker.ThemePickerFragment;
import dagger.android.AndroidInjector;

public final class IndexerBuilder implements AndroidInjector.Factory {

  public final MainActivitySubcomponent component;

  public IndexerBuilder(
      MainActivitySubcomponent component,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object t) {
      // A ClassCastException is thrown here if the instance is not a ThemePickerFragment.
      ThemePickerFragment builderValue = (ThemePickerFragment) t;


      return new IndexerInjector(
              component, builderValue);
  }

}
