/*
 * Hands out a new SettingsInjectorFactory bound to the subcomponent on each get() call, with no
 * caching.
 */
package app.di.members;

import javax.inject.Provider;

public class OptionsProvider implements Provider {

  public final MainActivitySubcomponent component;

  public OptionsProvider(MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new SettingsInjectorFactory(component, null);
  }
}
