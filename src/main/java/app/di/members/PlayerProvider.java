/*
 * Hands out a new PlaylistBuilder bound to the subcomponent on each get() call, with no caching.
 */
package app.di.members;

import javax.inject.Provider;

public class PlayerProvider implements Provider {

  public final MainActivitySubcomponent component;

  public PlayerProvider(MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new PlaylistBuilder(component, null);
  }
}
