/*
 * Hands out a new RecordInjectorFactory bound to the subcomponent on each get() call, with no
 * caching.
 */
package app.di.members;

import javax.inject.Provider;

public class CacheProvider implements Provider {

  public final MainActivitySubcomponent component;

  public CacheProvider(MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new RecordInjectorFactory(component, null);
  }
}
