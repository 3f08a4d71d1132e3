/*
 * Adapts a PlayerPagerFragment into a HistoryInjector that shares the captured
 * MainActivitySubcomponent, making a new injector on every create call.
 */
package app.di.members;

import app.player.pager.PlayerPagerFragment;
import dagger.android.AndroidInjector;

public final class HistoryBuilder implements AndroidInjector.Factory {

  public final MainActivitySubcomponent component;

  public HistoryBuilder(
      MainActivitySubcomponent component,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object t) {
      // A ClassCastException is thrown here if the instance is not a PlayerPagerFragment.
      PlayerPagerFragment builderValue = (PlayerPagerFragment) t;


      return new HistoryInjector(
              component, builderValue);
  }

}
