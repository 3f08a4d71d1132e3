/*
 * Hands out a new AlbumBuilder bound to the subcomponent on each get() call, with no caching.
 */
package app.di.members;

import javax.inject.Provider;

public class DetailProvider implements Provider {

  public final MainActivitySubcomponent component;

  public DetailProvider(MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new AlbumBuilder(component, null);
  }
}
