/*
 * Fills a MediaListFragment's dependencies. The constructor builds a media-actions holder provider
 * and an ad-controller provider once. Each inject call sets five lazy fields from these and from
 * app-component providers, so each dependency is created only when the fragment first reads it.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.factory.core.MediaActions;
import app.factory.library.medialist.MediaListFragment;
import app.utils.rating.ui.LazyHolder;
import app.utils.rating.ui.LazyHolderProvider;
import ads.nativeview.AdFrequencyController;
import ads.nativeview.AdFrequencyControllerProvider;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ScannerInjector implements AndroidInjector {

  public final MainActivitySubcomponent component;
  public Provider<LazyHolder<MediaActions>> mediaActionsHolderProvider;
  public Provider<AdFrequencyController> viewerSource;

  public ScannerInjector(
      MainActivitySubcomponent component,
      MediaListFragment arg,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
      // Made once per injector, so every inject call on this instance shares the same provider.
      this.mediaActionsHolderProvider = new LazyHolderProvider(component.sharedViewModelFactoryProvider);
      // Derived from the adManager provider, the same source that adConfig reads directly.
      this.viewerSource = new AdFrequencyControllerProvider(component.appComponent.adManager);
  }

  @Override
  public void inject(Object target) {
    MediaListFragment injectee = (MediaListFragment) target;
      // Installs the injector from createDispatchingInjector() so that child fragments can be
      // injected.
      DaggerFragment_MembersInjector.injectAndroidInjector(injectee, component.createDispatchingInjector());
      injectee.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
      injectee.preferences = DoubleCheck.lazy(component.appComponent.preferences);
      injectee.mediaManager = DoubleCheck.lazy(mediaActionsHolderProvider);
      // adListManager receives a controller that wraps the AdManager, while adConfig below
      // receives the AdManager itself. Both are resolved lazily.
      injectee.adListManager = DoubleCheck.lazy(viewerSource);
      injectee.adConfig = DoubleCheck.lazy(component.appComponent.adManager);
  }

}
