/*
 * Hands out a new ReaderBuilder bound to the subcomponent on each get() call, with no caching.
 */
package app.di.members;

import javax.inject.Provider;

public class SettingsProvider implements Provider {

  public final MainActivitySubcomponent component;

  public SettingsProvider(MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new ReaderBuilder(component, null);
  }
}
