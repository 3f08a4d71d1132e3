/*
 * Hands out a new ConfigBuilder bound to the subcomponent on each get() call, with no caching.
 */
package app.di.members;

import javax.inject.Provider;

public class UploadProvider implements Provider {

  public final MainActivitySubcomponent component;

  public UploadProvider(MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new ConfigBuilder(component, null);
  }
}
