/*
 * Adapts a FolderListFragment into a ConfigInjector that shares the captured
 * MainActivitySubcomponent, making a new injector on every create call.
 */
package app.di.members;

import app.factory.library.folderlist.FolderListFragment;
import dagger.android.AndroidInjector;

public final class ConfigBuilder implements AndroidInjector.Factory {

  public final MainActivitySubcomponent component;

  public ConfigBuilder(
      MainActivitySubcomponent component,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object t) {
      // A ClassCastException is thrown here if the instance is not a FolderListFragment.
      FolderListFragment builderValue = (FolderListFragment) t;


      return new ConfigInjector(
              component, builderValue, null);
  }

}
