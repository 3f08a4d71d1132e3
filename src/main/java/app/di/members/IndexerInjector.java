/*
 * Fills a ThemePickerFragment's dependencies: it installs a child injector, sets a lazy view-model
 * factory, and sets preferences resolved at once from the app component.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.factory.themepicker.ThemePickerFragment;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

public final class IndexerInjector implements AndroidInjector {

  public final MainActivitySubcomponent component;

  public IndexerInjector(
      MainActivitySubcomponent component,
      ThemePickerFragment arg) {
    this.component = component;
  }

  @Override
  public void inject(Object target) {
      ThemePickerFragment injectee = (ThemePickerFragment) target;
      DaggerFragment_MembersInjector.injectAndroidInjector(injectee, component.createDispatchingInjector());
      injectee.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
      // The preferences provider's get() is called during injection, not deferred to first use.
      injectee.preferences = component.appComponent.preferences.get();
  }

}
