/*
 * Hands out a new ModelInjectorFactory bound to the subcomponent on each get() call, with no
 * caching.
 */
package app.di.members;

import javax.inject.Provider;

public class SearchProvider implements Provider {

  public final MainActivitySubcomponent component;

  public SearchProvider(MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new ModelInjectorFactory(component, null);
  }
}
