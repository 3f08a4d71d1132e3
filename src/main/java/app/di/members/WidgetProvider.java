/*
 * Hands out a new AlbumInjectorFactory bound to the subcomponent on each get() call, with no
 * caching.
 */
package app.di.members;

import javax.inject.Provider;

public class WidgetProvider implements Provider {

  public final MainActivitySubcomponent component;

  public WidgetProvider(MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new AlbumInjectorFactory(component, null);
  }
}
