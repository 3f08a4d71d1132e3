/*
 * Hands out a new ScannerBuilder bound to the subcomponent on each get() call, with no caching.
 */
package app.di.members;

import javax.inject.Provider;

public class ThemeProvider implements Provider {

  public final MainActivitySubcomponent component;

  public ThemeProvider(MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new ScannerBuilder(component, null);
  }
}
