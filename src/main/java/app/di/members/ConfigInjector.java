/*
 * Fills a FolderListFragment's dependencies from the MainActivitySubcomponent and its app
 * component. Two providers are built once in the constructor. Each inject call wraps them,
 * together with the shared navigator and view-model factory providers, in DoubleCheck lazies, so
 * every dependency is created on first use rather than during injection.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import ads.nativeview.AdFrequencyControllerProvider;
import app.factory.core.MediaActions;
import app.factory.library.folderlist.FolderListFragment;
import app.utils.rating.ui.LazyHolder;
import app.utils.rating.ui.LazyHolderProvider;
import ads.nativeview.AdFrequencyController;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ConfigInjector implements AndroidInjector {

  public final MainActivitySubcomponent component;
  public Provider<LazyHolder<MediaActions>> mediaActionsHolderProvider;
  public Provider<AdFrequencyController> viewerSource;

  public ConfigInjector(
      MainActivitySubcomponent component,
      FolderListFragment arg,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
      // Built per injector and reused by every inject call on this instance.
      this.mediaActionsHolderProvider = new LazyHolderProvider(component.sharedViewModelFactoryProvider);
      // This wraps the app component's adManager provider, so the AdFrequencyController is built
      // from whatever AdManager that provider yields.
      this.viewerSource = new AdFrequencyControllerProvider(component.appComponent.adManager);
  }

  @Override
  public void inject(Object target) {
      FolderListFragment injectee = (FolderListFragment) target;
      // Installs the injector from createDispatchingInjector() on the fragment, letting its child
      // fragments be injected from this subcomponent.
      DaggerFragment_MembersInjector.injectAndroidInjector(injectee, component.createDispatchingInjector());
      // Each Lazy calls its provider once, on first get(), and then returns the cached value.
      injectee.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
      DoubleCheck.lazy(component.appComponent.preferences);
      injectee.mediaManagerProvider = DoubleCheck.lazy(mediaActionsHolderProvider);
      injectee.navigatorProvider = DoubleCheck.lazy(component.appComponent.navigator);
      injectee.adListManagerProvider = DoubleCheck.lazy(viewerSource);
  }

}
