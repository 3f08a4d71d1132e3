/*
 * Hands out a new EntryInjectorFactory bound to the subcomponent on each get() call, with no
 * caching.
 */
package app.di.members;

import javax.inject.Provider;

public class LoaderProvider implements Provider {

  public final MainActivitySubcomponent component;

  public LoaderProvider(MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new EntryInjectorFactory(component, null);
  }
}
