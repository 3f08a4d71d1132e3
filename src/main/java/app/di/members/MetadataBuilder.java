/*
 * Adapts a ThemeFragment into a MetadataInjector that shares the captured
 * MainActivitySubcomponent, building a new injector on every create call.
 */
package app.di.members;

import app.ui.theme.ThemeFragment;
import dagger.android.AndroidInjector;

public final class MetadataBuilder implements AndroidInjector.Factory {

  public final MainActivitySubcomponent component;

  public MetadataBuilder(
      MainActivitySubcomponent component,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object t) {
      // A ClassCastException is thrown here if the instance is not a ThemeFragment.
      ThemeFragment builderValue = (ThemeFragment) t;


      return new MetadataInjector(
              component, builderValue);
  }

}
