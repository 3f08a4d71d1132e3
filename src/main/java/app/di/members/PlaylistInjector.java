/*
 * Fills a PlaylistsFragment's dependencies. The constructor builds one LazyHolderProvider from the
 * subcomponent's shared view-model factory provider. Each inject call wraps that provider and
 * several app-component providers in DoubleCheck lazies, so nothing is created until the fragment
 * first asks for it.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.factory.core.MediaActions;
import app.factory.library.home.PlaylistsFragment;
import app.utils.rating.ui.LazyHolder;
import app.utils.rating.ui.LazyHolderProvider;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class PlaylistInjector implements AndroidInjector {

  public final MainActivitySubcomponent component;
  public Provider<LazyHolder<MediaActions>> mediaActionsHolderProvider;

  public PlaylistInjector(
      MainActivitySubcomponent component,
      PlaylistsFragment arg,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
      // Built once per injector and shared by every inject call on this instance.
      this.mediaActionsHolderProvider = new LazyHolderProvider(component.sharedViewModelFactoryProvider);
  }

  @Override
  public void inject(Object target) {
      PlaylistsFragment injectee = (PlaylistsFragment) target;
      // Installs the injector from createDispatchingInjector() so that child fragments can be
      // injected.
      DaggerFragment_MembersInjector.injectAndroidInjector(injectee, component.createDispatchingInjector());
      injectee.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
      injectee.mediaManagerProvider = DoubleCheck.lazy(mediaActionsHolderProvider);
      injectee.navigatorProvider = DoubleCheck.lazy(component.appComponent.navigator);
      // eventTrackerProvider lazily resolves the app component's adManager provider.
      injectee.eventTrackerProvider = DoubleCheck.lazy(component.appComponent.adManager);
      // Each DoubleCheck Lazy calls its provider at most once and caches the result.
      injectee.preferencesProvider = DoubleCheck.lazy(component.appComponent.preferences);
  }

}
