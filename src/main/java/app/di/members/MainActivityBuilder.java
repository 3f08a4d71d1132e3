/*
 * Turns a MainActivity into a new MainActivitySubcomponent built from the app component. That
 * subcomponent is itself the AndroidInjector returned by create.
 */
package app.di.members;

import com.code.app.view.main.MainActivity;
import dagger.android.AndroidInjector;

public final class MainActivityBuilder implements AndroidInjector.Factory {

  public final AppComponent2 component;

  public MainActivityBuilder(
      AppComponent2 component,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object t) {
      // A ClassCastException is thrown here if the instance is not a MainActivity.
      MainActivity builderValue = (MainActivity) t;


      return new MainActivitySubcomponent(
              component, builderValue, null);
  }

}
