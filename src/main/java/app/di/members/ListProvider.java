/*
 * Hands out a new ProfileBuilder bound to the subcomponent on each get() call, with no caching.
 */
package app.di.members;

import javax.inject.Provider;

public class ListProvider implements Provider {

  public final MainActivitySubcomponent component;

  public ListProvider(MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new ProfileBuilder(component, null);
  }
}
