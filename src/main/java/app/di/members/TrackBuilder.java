/*
 * Adapts a PlayerSkinFragment into a TrackInjector that shares the captured
 * MainActivitySubcomponent, making a new injector on every create call.
 */
package app.di.members;

import app.factory.themepicker.PlayerSkinFragment;
import dagger.android.AndroidInjector;

public final class TrackBuilder implements AndroidInjector.Factory {

  public final MainActivitySubcomponent component;

  public TrackBuilder(
      MainActivitySubcomponent component,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object t) {
      // A ClassCastException is thrown here if the instance is not a PlayerSkinFragment.
      PlayerSkinFragment builderValue = (PlayerSkinFragment) t;


      return new TrackInjector(
              component, builderValue);
  }

}
