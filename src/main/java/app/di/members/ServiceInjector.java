/*
 * Fills a MoreTabFragment's dependencies. Most of them are resolved eagerly through app-component
 * providers during the inject call. Only the view-model factory and settingsProvider stay lazy.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.config.AppConfigManager;
import app.di.factory.more.MoreItemsBuilder;
import app.di.factory.more.MoreTabFragment;
import app.store.PurchaseCatalog;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

public final class ServiceInjector implements AndroidInjector {

  public final MainActivitySubcomponent component;

  public ServiceInjector(
      MainActivitySubcomponent component,
      MoreTabFragment arg) {
    this.component = component;
  }

  @Override
  public void inject(Object target) {
      MoreTabFragment injectee = (MoreTabFragment) target;
      // Installs the injector from createDispatchingInjector() so that child fragments can be
      // injected.
      DaggerFragment_MembersInjector.injectAndroidInjector(injectee, component.createDispatchingInjector());
      injectee.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);

      AppConfigManager configManager = component.appComponent.appConfigManager.get();

      // A new MoreItemsBuilder is built on each inject call from the app component's context and
      // items, both fetched right away.
      injectee.menuManager = new MoreItemsBuilder(component.appComponent.context.get(), component.appComponent.items.get());
      PurchaseCatalog purchaseCatalog = component.appComponent.purchaseCatalog.get();
      // iabManager, navigator and preferences are resolved immediately, so errors from those
      // providers surface during injection.
      injectee.iabManager = component.appComponent.iabManager.get();
      injectee.navigator = AppComponent2.createNavigator(component.appComponent);
      injectee.preferences = component.appComponent.preferences.get();
      // Lazy, so the settings provider is only consulted on first get(), and that value is then
      // cached.
      injectee.settingsProvider = DoubleCheck.lazy(component.appComponent.settingsProvider);
  }

}
