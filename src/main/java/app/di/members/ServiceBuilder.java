/*
 * Adapts a MoreTabFragment into a ServiceInjector that shares the captured
 * MainActivitySubcomponent, building a new injector on every create call.
 */
package app.di.members;

import app.di.factory.more.MoreTabFragment;
import dagger.android.AndroidInjector;

public final class ServiceBuilder implements AndroidInjector.Factory {

  public final MainActivitySubcomponent component;

  public ServiceBuilder(
      MainActivitySubcomponent component,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object t) {
      // A ClassCastException is thrown here if the instance is not a MoreTabFragment.
      MoreTabFragment builderValue = (MoreTabFragment) t;


      return new ServiceInjector(
              component, builderValue);
  }

}
