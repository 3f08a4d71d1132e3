/*
 * Fills a LibraryPlaylistFragment's dependencies from the MainActivitySubcomponent and its app
 * component. The constructor builds two providers once. Each inject call then wraps those and the
 * shared providers in DoubleCheck lazies, so no dependency is created until the fragment first
 * calls get().
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import ads.nativeview.AdFrequencyController;
import ads.nativeview.AdFrequencyControllerProvider;
import app.factory.core.MediaActions;
import app.library.playlist.LibraryPlaylistFragment;
import app.utils.rating.ui.LazyHolder;
import app.utils.rating.ui.LazyHolderProvider;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class AlbumInjector implements AndroidInjector {

  public final MainActivitySubcomponent component;
  public Provider<LazyHolder<MediaActions>> mediaActionsHolderProvider;
  public Provider<AdFrequencyController> viewerSource;

  public AlbumInjector(
      MainActivitySubcomponent component,
      LibraryPlaylistFragment arg,
      MainActivityBuilderProvider builderModule) {
    this.component = component;
      // This provider is made once per injector, so repeated inject calls on this instance share
      // it while each call still gets its own Lazy wrapper.
      this.mediaActionsHolderProvider = new LazyHolderProvider(component.sharedViewModelFactoryProvider);
      this.viewerSource = new AdFrequencyControllerProvider(component.appComponent.adManager);
  }

  @Override
  public void inject(Object target) {
      LibraryPlaylistFragment injectee = (LibraryPlaylistFragment) target;
      // Stores the injector returned by createDispatchingInjector() in the fragment, so fragments
      // nested in it can be injected through the same subcomponent.
      DaggerFragment_MembersInjector.injectAndroidInjector(injectee, component.createDispatchingInjector());
      // DoubleCheck.lazy calls the provider's get() at most once, on first use, and caches that
      // value for this fragment.
      injectee.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
      injectee.mediaManager = DoubleCheck.lazy(mediaActionsHolderProvider);
      injectee.navigator = DoubleCheck.lazy(component.appComponent.navigator);
      injectee.adListManager = DoubleCheck.lazy(viewerSource);
      injectee.adManager = DoubleCheck.lazy(component.appComponent.adManager);
  }

}
