/*
 * Hands out a new HistoryBuilder bound to the subcomponent on each get() call, with no caching.
 */
package app.di.members;

import javax.inject.Provider;

public class HistoryProvider implements Provider {

  public final MainActivitySubcomponent component;

  public HistoryProvider(MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new HistoryBuilder(component, null);
  }
}
