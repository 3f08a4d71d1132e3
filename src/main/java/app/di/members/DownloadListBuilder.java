/*
 * Adapts a DownloadListFragment into a DownloadListInjector that shares the captured
 * MainActivitySubcomponent, making a new injector on every create call.
 */
package app.di.members;

import com.code.app.view.main.cloudviewer.download.DownloadListFragment;
import dagger.android.AndroidInjector;

public final class DownloadListBuilder implements AndroidInjector.Factory {

  public final MainActivitySubcomponent component;

  public DownloadListBuilder(
      MainActivitySubcomponent component,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object t) {
      // A ClassCastException is thrown here if the instance is not a DownloadListFragment, before
      // any injector is built.
      DownloadListFragment builderValue = (DownloadListFragment) t;

      return new DownloadListInjector(
              component, builderValue);
  }

}
