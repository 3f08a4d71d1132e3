/*
 * Fills a GenreListFragment's dependencies. The constructor builds a media-actions holder provider
 * and an ad-controller provider once. Each inject call wraps them, with the view-model factory
 * provider, in DoubleCheck lazies that resolve on first get().
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import ads.nativeview.AdFrequencyController;
import ads.nativeview.AdFrequencyControllerProvider;
import app.factory.core.MediaActions;
import app.factory.library.genrelist.GenreListFragment;
import app.utils.rating.ui.LazyHolder;
import app.utils.rating.ui.LazyHolderProvider;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ProfileInjector implements AndroidInjector {

  public final MainActivitySubcomponent component;
  public Provider<LazyHolder<MediaActions>> mediaActionsHolderProvider;
  public Provider<AdFrequencyController> viewerSource;

  public ProfileInjector(
      MainActivitySubcomponent component,
      GenreListFragment arg,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
      // Reused by every inject call made on this injector instance.
      this.mediaActionsHolderProvider = new LazyHolderProvider(component.sharedViewModelFactoryProvider);
      // This wraps the adManager provider, so the controller is created from that AdManager only
      // when the Lazy is first read.
      this.viewerSource = new AdFrequencyControllerProvider(component.appComponent.adManager);
  }

  @Override
  public void inject(Object target) {
      GenreListFragment injectee = (GenreListFragment) target;
      // Installs the injector from createDispatchingInjector() so that nested fragments can be
      // injected.
      DaggerFragment_MembersInjector.injectAndroidInjector(injectee, component.createDispatchingInjector());
      injectee.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
      DoubleCheck.lazy(component.appComponent.preferences);
      // Each Lazy calls its provider's get() at most once and caches the value for this fragment.
      injectee.mediaManager = DoubleCheck.lazy(mediaActionsHolderProvider);
      injectee.adListManager = DoubleCheck.lazy(viewerSource);
  }

}
