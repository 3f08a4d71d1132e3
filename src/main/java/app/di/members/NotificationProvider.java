/*
 * Hands out a new IndexerBuilder bound to the subcomponent on each get() call, with no caching.
 */
package app.di.members;

import javax.inject.Provider;

public class NotificationProvider implements Provider {

  public final MainActivitySubcomponent component;

  public NotificationProvider(MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new IndexerBuilder(component, null);
  }
}
