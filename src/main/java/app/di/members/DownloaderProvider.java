/*
 * Hands out a new TransferInjectorFactory bound to the subcomponent on each get() call, with no
 * caching.
 */
package app.di.members;

import javax.inject.Provider;

public class DownloaderProvider implements Provider {

  public final MainActivitySubcomponent component;

  public DownloaderProvider(MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new TransferInjectorFactory(component, null);
  }
}
