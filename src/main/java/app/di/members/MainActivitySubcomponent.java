/*
 * Builds the dependency graph for MainActivity. The constructor stores the parent AppComponent2
 * and then calls initialize, which creates one provider for each fragment injector, each
 * per-screen ViewModel and each helper. It does this in an order where every provider exists
 * before the providers that take it as a constructor argument. inject then fills the activity's
 * fields: it builds a DispatchingAndroidInjector that maps MainActivity and 35 fragment classes to
 * their injector factories, and it hands over DoubleCheck lazies for everything but the
 * preferences. ViewModels reach the activity through a ViewModelFactory backed by a map from
 * ViewModel class to provider. The static helpers createFactory and createViewModelMap build the
 * same kinds of objects straight from the fields, so they need a subcomponent whose initialize has
 * already run.
 */
package app.di.members;

import androidx.lifecycle.ViewModel;

import app.di.viewmodel.ViewModelFactory;
import app.di.viewmodel.ViewModelFactoryProvider;
import app.promotion.PromotionManager;
import com.code.app.util.PromotionManagerFactory;
import app.utils.rating.ui.LazyHolder;
import app.utils.rating.ui.LazyHolderProvider;
import com.code.app.view.main.MainActivity;
import com.code.app.view.main.MainFragment;
import com.code.app.view.main.MainViewModel;
import com.code.app.view.main.MainViewModelProvider;
import app.cloud.viewer.CloudViewerFragment;
import com.code.app.view.main.cloudviewer.clouddrive.CloudDriveFragment;
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment;
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListViewModel;
import app.cloud.viewer2.CloudFileListViewModelFactory;
import app.di.factory.download.DownloadLauncher;
import com.code.app.view.main.cloudviewer.download.DownloadListFragment;
import com.code.app.view.main.cloudviewer.download.DownloadListViewModel;
import app.di.factory.download.DownloadListViewModelFactory;
import app.di.factory.download.ServiceFactory;
import app.search.info.EditInfoFragment;
import app.search.info.MediaEditFragment;
import app.search.info.SearchDownloadViewModel;
import com.code.app.view.main.editor.SearchDownloadViewModelFactory;
import app.search.info.SearchFragment;
import com.code.app.view.main.editor.SearchMediaInfoViewModel;
import com.code.app.view.main.editor.SearchMediaInfoViewModelFactory;
import app.library.ui.LibraryFragment;
import app.factory.library.albumlist.AlbumListFragment;
import com.code.app.view.main.library.albumlist.AlbumListViewModel;
import app.factory.library.albumlist.AlbumListViewModelFactory;
import app.factory.library.artistlist.ArtistListFragment;
import com.code.app.view.main.library.artistlist.ArtistListViewModel;
import app.factory.library.artistlist.ArtistListViewModelFactory;
import app.factory.library.cloud.CloudListFragment;
import com.code.app.view.main.library.cloud.CloudListViewModel;
import app.factory.library.cloud.CloudListViewModelFactory;
import app.factory.library.createplaylist.CreatePlaylistFragment;
import com.code.app.view.main.library.createplaylist.CreatePlaylistViewModel;
import app.factory.library.createplaylist.CreatePlaylistViewModelFactory;
import app.factory.library.folderlist.FolderListFragment;
import com.code.app.view.main.library.folderlist.FolderListViewModel;
import app.factory.library.folderlist.FolderListViewModelFactory;
import app.factory.library.genrelist.GenreListFragment;
import com.code.app.view.main.library.genrelist.GenreListViewModel;
import app.factory.library.genrelist.GenreListViewModelFactory;
import com.code.app.view.main.library.home.HomeListViewModel;
import app.factory.library.home.HomeListViewModelFactory;
import app.factory.library.home.PlaylistsFragment;
import app.factory.library.homesort.HomeListSortFragment;
import com.code.app.view.main.library.home.sort.HomeListSortViewModel;
import app.factory.library.homesort.HomeListSortViewModelFactory;
import app.factory.library.listdetails.ListDetailsFragment;
import com.code.app.view.main.library.listdetails.MediaListDetailsViewModel;
import app.factory.library.listdetails.MediaListDetailsViewModelFactory;
import app.factory.library.listdetailssort.MediaListSortFragment;
import com.code.app.view.main.library.listdetails.sort.MediaListSortViewModel;
import app.factory.library.listdetailssort.MediaListSortViewModelFactory;
import app.factory.library.medialist.MediaListFactories;
import app.factory.library.medialist.MediaListFragment;
import com.code.app.view.main.library.medialist.MediaListViewModel;
import app.library.playlist.LibraryPlaylistFragment;
import com.code.app.view.main.library.playlistcollection.PlaylistCollectionViewModel;
import com.code.app.view.main.library.playlistcollection.PlaylistCollectionViewModelFactory;
import app.factory.library.playlistsort.PlaylistSortFragment;
import com.code.app.view.main.library.playlistcollection.sort.PlaylistSortViewModel;
import app.factory.library.playlistsort.PlaylistSortViewModelFactory;
import com.code.app.view.main.library.tabsort.LibraryTabSortViewModel;
import app.factory.library.tabsort.LibraryTabSortViewModelFactory;
import app.factory.library.tabsort.TabSortFragment;
import app.factory.lyricviewer.LyricViewerFactories;
import app.factory.lyricviewer.LyricViewerFragment;
import com.code.app.view.main.lyricviewer.LyricViewerViewModel;
import app.factory.core.MainViewModelFactory;
import app.factory.core.MediaActions;
import app.di.factory.session.ContextUseCase;
import app.player.pager.PlayerPagerFragment;
import app.queue.list.QueueFragment;
import app.factory.reward.CongratulationFragment;
import app.factory.reward.RewardProfileFragment;
import com.code.app.view.main.reward.RewardProfileViewModel;
import app.factory.reward.RewardProfileViewModelFactory;
import com.code.app.view.main.dalvilor.FileListFragment;
import app.factory.dalvilor.FileListFragment2;
import com.code.app.view.main.dalvilor.FileListViewModel;
import app.factory.dalvilor.FileListViewModelFactory;
import app.factory.themepicker.PlayerSkinFragment;
import app.factory.themepicker.ThemePickerFactories;
import app.factory.themepicker.ThemePickerFragment;
import com.code.app.view.main.themepicker.ThemePickerViewModel;
import app.ui.theme.ThemeFragment;
import app.di.factory.more.MoreMenuProviders;
import com.code.app.view.more.MoreMenuViewModel;
import app.di.factory.more.MoreTabFragment;
import app.di.factory.more.PrivacyFragment;
import app.usecase.album.CustomAlbumUseCase;
import com.code.data.repository.album.CustomAlbumUseCaseImpl;
import app.artist.ArtistInteractor;
import app.usecase.artist.ArtistUseCase;
import com.code.data.repository.artistinfo.ArtistUseCaseImpl;
import app.media.MediaUseCase;
import app.playlist.PlaylistInteractor;
import com.code.data.repository.playlist.PlaylistInteractorImpl;
import app.search.SearchInteractor;
import com.code.data.repository.search.SearchInteractorImpl;
import app.search.SearchPresenter;
import com.code.data.repository.search.SearchPresenterImpl;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * Implements AndroidInjector so the activity can be passed to inject, and keeps every provider in
 * a public field that initialize assigns; the two static helpers and createDispatchingInjector
 * read those fields rather than building their own copies.
 */
public final class MainActivitySubcomponent implements AndroidInjector {
  /**
   * Parent component that owns the app-wide providers, such as context, preferences, storage,
   * download manager, ads and billing; initialize, createFactory, createDispatchingInjector and
   * inject all read it, so it must be set before initialize runs.
   */
  public final AppComponent2 appComponent;
  /**
   * Fragment injector factories, one field per fragment type, each constructed with this
   * subcomponent in initialize and registered under its fragment class in
   * createDispatchingInjector; a new fragment needs both a field assignment and a map entry.
   */
  public Provider menuInjectorProvider;
  public Provider mainFragmentInjectorProvider;
  public Provider queueInjectorProvider;
  public Provider playerPagerInjectorProvider;
  public Provider libraryInjectorProvider;
  public Provider mediaListInjectorProvider;
  public Provider folderListInjectorProvider;
  public Provider albumListInjectorProvider;
  public Provider artistListInjectorProvider;
  public Provider genreListInjectorProvider;
  public Provider libraryPlaylistInjectorProvider;
  public Provider playlistsInjectorProvider;
  public Provider listDetailsInjectorProvider;
  public Provider createPlaylistInjectorProvider;
  public Provider mediaEditInjectorProvider;
  public Provider editInfoInjectorProvider;
  public Provider searchInjectorProvider;
  public Provider playlistSortInjectorProvider;
  public Provider themePickerInjectorProvider;
  public Provider cloudListInjectorProvider;
  public Provider cloudDriveInjectorProvider;
  public Provider cloudFileListInjectorProvider;
  public Provider downloadListInjectorProvider;
  public Provider cloudViewerInjectorProvider;
  public Provider tabSortInjectorProvider;
  public Provider mediaListSortInjectorProvider;
  public Provider themeInjectorProvider;
  public Provider playerSkinInjectorProvider;
  public Provider lyricViewerInjectorProvider;
  public Provider fileBrowserInjectorProvider;
  public Provider fileListInjectorProvider;
  public Provider homeListSortInjectorProvider;
  public Provider congratulationInjectorProvider;
  public Provider rewardProfileInjectorProvider;
  public Provider privacyInjectorProvider;
  /**
   * Per-screen ViewModel providers; each appears as a value in viewModelFactoryMap and again in
   * createViewModelMap, so the two maps must be kept to the same 24 pairs.
   */
  public Provider<MainViewModel> mainViewModelProvider;
  public Provider<FolderListViewModel> folderListViewModelProvider;
  public Provider<AlbumListViewModel> albumListViewModelProvider;
  public Provider<ArtistListViewModel> artistListViewModelProvider;
  public Provider<GenreListViewModel> genreListViewModelProvider;
  /**
   * Playlist data source given as a provider to the playlist-collection, create-playlist and
   * playlist-sort ViewModel providers and to homeRepositoryFactoryProvider; no
   * DoubleCheck.provider wraps it here, so whether those consumers share one instance is decided
   * by its own get().
   */
  public Provider<PlaylistInteractor> homeRepositoryProvider;
  public Provider<PlaylistCollectionViewModel> playlistCollectionViewModelProvider;
  public Provider<HomeListViewModel> homeListViewModelProvider;
  public Provider<MediaListDetailsViewModel> mediaListDetailsViewModelProvider;
  public Provider<CreatePlaylistViewModel> createPlaylistViewModelProvider;
  /**
   * Search data source feeding searchMediaInfoProvider and playlistDataSourceProvider directly,
   * and artistRepositoryProvider through a LazyHolder.
   */
  public Provider<SearchInteractor> playlistRepositoryProvider;
  public Provider<SearchDownloadViewModel> searchMediaInfoProvider;
  /**
   * Built on playlistRepositoryProvider and used here only by searchMediaInfoViewModelProvider,
   * which forms the second link of that chain.
   */
  public Provider<SearchPresenter> playlistDataSourceProvider;
  public Provider<SearchMediaInfoViewModel> searchMediaInfoViewModelProvider;
  public Provider<PlaylistSortViewModel> playlistSortViewModelProvider;
  public Provider<CloudListViewModel> cloudListViewModelProvider;
  public Provider<CloudFileListViewModel> cloudFileListViewModelProvider;
  public Provider<DownloadListViewModel> downloadListViewModelProvider;
  public Provider<LibraryTabSortViewModel> libraryTabSortViewModelProvider;
  public Provider<MediaListSortViewModel> mediaListSortViewModelProvider;
  public Provider<FileListViewModel> fileListViewModelProvider;
  public Provider<HomeListSortViewModel> homeListSortViewModelProvider;
  public Provider<RewardProfileViewModel> rewardProfileViewModelProvider;
  /**
   * Yields a map from ViewModel class to provider, not to ViewModel instances; a ViewModel is only
   * created when the factory calls get() on the provider found under its class.
   */
  public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactoryMap;
  /**
   * Wraps viewModelFactoryMap; inject passes it to the activity lazily, so a ViewModelFactory is
   * only created on the first get() of that lazy.
   */
  public Provider<ViewModelFactory> viewModelFactoryProvider;
  public Provider<PromotionManager> preferenceManagerProvider;
  /**
   * Providers of LazyHolder wrappers; all eight Provider<LazyHolder<...>> fields are passed in the
   * same order to MainViewModelFactory in initialize and to MediaActions in createFactory.
   */
  public Provider<LazyHolder<ContextUseCase>> trackListRepositoryProvider;
  public Provider<LazyHolder<MediaUseCase>> albumRepositoryProvider2;
  public Provider<LazyHolder<SearchInteractor>> artistRepositoryProvider;
  public Provider<LazyHolder<ArtistInteractor>> genreRepositoryProvider;
  public Provider<LazyHolder<PlaylistInteractor>> homeRepositoryFactoryProvider;
  /**
   * Plain use-case providers that sit in fields because their LazyHolder providers are built from
   * them; cloud, download and file each follow this pair pattern, with the plain provider assigned
   * first.
   */
  public Provider<CustomAlbumUseCase> cloudRepositoryProvider;
  public Provider<LazyHolder<CustomAlbumUseCase>> cloudRepositoryFactoryProvider;
  public Provider<ArtistUseCase> downloadRepositoryProvider;
  public Provider<LazyHolder<ArtistUseCase>> downloadRepositoryFactoryProvider;
  public Provider<DownloadLauncher> fileRepositoryProvider;
  public Provider<LazyHolder<DownloadLauncher>> fileRepositoryFactoryProvider;
  /**
   * Provider of MediaActions built from the context, navigator and the eight holder providers;
   * inject hands it to the activity as a lazy.
   */
  public Provider<MediaActions> sharedViewModelFactoryProvider;

  /**
   * Takes the activity and a builder along with the parent and passes the first two on to
   * initialize.
   */
  public MainActivitySubcomponent(AppComponent2 appComponentParam, MainActivity mainActivityParam,
      MainActivityBuilderProvider builderParam) {

    // Has to come before initialize, because initialize dereferences appComponent on most of its
    // lines; swapping the two statements would throw NullPointerException on the first parent
    // lookup.
    this.appComponent=appComponentParam;
    initialize(mainActivityParam, builderParam);
  }

  /**
   * Builds a MediaActions straight from a subcomponent's fields, bypassing
   * sharedViewModelFactoryProvider. Every input except the app context is wrapped in
   * DoubleCheck.lazy, which calls the provider on the first get() and returns the cached result
   * after that. The fields are null before initialize, and DoubleCheck.lazy rejects a null
   * provider, so the argument must already be initialized. Its argument order matches the
   * MainViewModelFactory call at the end of initialize, so a change to either constructor must be
   * carried into both places.
   */
  public static MediaActions createFactory(MainActivitySubcomponent mainActivitySubcomponentParam) {

    AppComponent2 appComponent2=mainActivitySubcomponentParam.appComponent;
    // The app context goes in as a plain provider; the navigator and the eight holder providers
    // become nine separate lazies, each tied to this one MediaActions.
    return new MediaActions(appComponent2.appContextProvider,
        DoubleCheck.lazy(appComponent2.navigatorProvider),
        DoubleCheck.lazy(mainActivitySubcomponentParam.trackListRepositoryProvider),
        DoubleCheck.lazy(mainActivitySubcomponentParam.albumRepositoryProvider2),
        DoubleCheck.lazy(mainActivitySubcomponentParam.artistRepositoryProvider),
        DoubleCheck.lazy(mainActivitySubcomponentParam.genreRepositoryProvider),
        DoubleCheck.lazy(mainActivitySubcomponentParam.homeRepositoryFactoryProvider),
        DoubleCheck.lazy(mainActivitySubcomponentParam.cloudRepositoryFactoryProvider),
        DoubleCheck.lazy(mainActivitySubcomponentParam.downloadRepositoryFactoryProvider),
        DoubleCheck.lazy(mainActivitySubcomponentParam.fileRepositoryFactoryProvider));
  }

  /**
   * Builds a ViewModelFactory from the same 24 class-to-provider pairs as viewModelFactoryMap, but
   * at once and by hand instead of through MapProviderFactory, so each call returns a new factory
   * over a new map.
   */
  public static ViewModelFactory createViewModelMap(MainActivitySubcomponent 
      mainActivitySubcomponentParam) {
    // Expected size 24 equals the number of puts below, so the LinkedHashMap is sized up front and
    // keeps insertion order.
    HashMap map=dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(24);
    // Four values come from static factory fields (more menu, media list, theme picker and lyric
    // viewer) and do not depend on initialize; the other twenty come from this subcomponent's
    // fields.
    map.put(MoreMenuViewModel.class, MoreMenuProviders.factory);
    map.put(MainViewModel.class, mainActivitySubcomponentParam.mainViewModelProvider);
    map.put(MediaListViewModel.class, MediaListFactories.mediaListViewModelFactory);
    map.put(FolderListViewModel.class, mainActivitySubcomponentParam.folderListViewModelProvider);
    map.put(AlbumListViewModel.class, mainActivitySubcomponentParam.albumListViewModelProvider);
    map.put(ArtistListViewModel.class, mainActivitySubcomponentParam.artistListViewModelProvider);
    map.put(GenreListViewModel.class, mainActivitySubcomponentParam.genreListViewModelProvider);
    map.put(PlaylistCollectionViewModel.class,
        mainActivitySubcomponentParam.playlistCollectionViewModelProvider);
    map.put(HomeListViewModel.class, mainActivitySubcomponentParam.homeListViewModelProvider);
    map.put(MediaListDetailsViewModel.class,
        mainActivitySubcomponentParam.mediaListDetailsViewModelProvider);
    map.put(CreatePlaylistViewModel.class,
        mainActivitySubcomponentParam.createPlaylistViewModelProvider);
    map.put(SearchDownloadViewModel.class, mainActivitySubcomponentParam.searchMediaInfoProvider);
    map.put(SearchMediaInfoViewModel.class,
        mainActivitySubcomponentParam.searchMediaInfoViewModelProvider);
    map.put(PlaylistSortViewModel.class, mainActivitySubcomponentParam.playlistSortViewModelProvider);
    map.put(ThemePickerViewModel.class, ThemePickerFactories.themePickerViewModelFactory);
    map.put(CloudListViewModel.class, mainActivitySubcomponentParam.cloudListViewModelProvider);
    map.put(CloudFileListViewModel.class,
        mainActivitySubcomponentParam.cloudFileListViewModelProvider);
    map.put(DownloadListViewModel.class, mainActivitySubcomponentParam.downloadListViewModelProvider);
    map.put(LibraryTabSortViewModel.class,
        mainActivitySubcomponentParam.libraryTabSortViewModelProvider);
    map.put(MediaListSortViewModel.class,
        mainActivitySubcomponentParam.mediaListSortViewModelProvider);
    map.put(LyricViewerViewModel.class, LyricViewerFactories.lyricViewerViewModelFactory);
    map.put(FileListViewModel.class, mainActivitySubcomponentParam.fileListViewModelProvider);
    map.put(HomeListSortViewModel.class, mainActivitySubcomponentParam.homeListSortViewModelProvider);
    map.put(RewardProfileViewModel.class,
        mainActivitySubcomponentParam.rewardProfileViewModelProvider);
    // With 24 puts the map is never empty here, so the caller always gets an unmodifiable view and
    // cannot add or replace entries through the factory's map.
    Map immutableMap=map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    return new ViewModelFactory(immutableMap);
  }

  /**
   * Assigns every provider field. Each constructor captures the current value of the fields it
   * receives, so a provider built before its input is assigned would keep a null reference for
   * good. The order below therefore follows the dependencies: shared repositories come before
   * their consumers, all ViewModel providers come before the map, and all holders come before
   * MainViewModelFactory.
   */
  private void initialize(final MainActivity instance, MainActivityBuilderProvider builderParam) {

    // Injector factories for the fragments hosted by MainActivity
    this.menuInjectorProvider=new MenuProvider(this);
    this.mainFragmentInjectorProvider=new MainInjectorFactoryProvider(this);
    this.queueInjectorProvider=new QueueProvider(this);
    this.playerPagerInjectorProvider=new HistoryProvider(this);
    this.libraryInjectorProvider=new LoaderProvider(this);
    this.mediaListInjectorProvider=new ThemeProvider(this);
    this.folderListInjectorProvider=new UploadProvider(this);
    this.albumListInjectorProvider=new CacheProvider(this);
    this.artistListInjectorProvider=new DownloaderProvider(this);
    this.genreListInjectorProvider=new ListProvider(this);
    this.libraryPlaylistInjectorProvider=new DetailProvider(this);
    this.playlistsInjectorProvider=new PlayerProvider(this);
    this.listDetailsInjectorProvider=new ServiceProvider(this);
    this.createPlaylistInjectorProvider=new SettingsProvider(this);
    this.mediaEditInjectorProvider=new WidgetProvider(this);
    this.editInfoInjectorProvider=new WorkerProvider(this);
    this.searchInjectorProvider=new ReceiverProvider(this);
    this.playlistSortInjectorProvider=new SearchProvider(this);
    this.themePickerInjectorProvider=new NotificationProvider(this);
    this.cloudListInjectorProvider=new PlaybackInjectorFactoryProvider(this);
    this.cloudDriveInjectorProvider=new CloudDriveInjectorFactoryProvider(this);
    this.cloudFileListInjectorProvider=new CloudFileListInjectorFactoryProvider(this);
    this.downloadListInjectorProvider=new DownloadListBuilderProvider(this);
    this.cloudViewerInjectorProvider=new ZipInjectorFactoryProvider(this);
    this.tabSortInjectorProvider=new ItemInjectorFactoryProvider(this);
    this.mediaListSortInjectorProvider=new ViewerBuilderProvider(this);
    this.themeInjectorProvider=new MetadataBuilderProvider(this);
    this.playerSkinInjectorProvider=new TrackBuilderProvider(this);
    this.lyricViewerInjectorProvider=new ScanInjectorFactoryProvider(this);
    this.fileBrowserInjectorProvider=new ProbeInjectorFactoryProvider(this);
    this.fileListInjectorProvider=new FileListBuilderProvider(this);
    this.homeListSortInjectorProvider=new ClientProvider(this);
    this.congratulationInjectorProvider=new ControllerProvider(this);
    this.rewardProfileInjectorProvider=new SessionProvider(this);
    this.privacyInjectorProvider=new OptionsProvider(this);
    // Most ViewModel providers take only parent providers and could be reordered freely; the
    // exceptions are those that take homeRepositoryProvider, playlistRepositoryProvider or
    // playlistDataSourceProvider.
    this.mainViewModelProvider=new MainViewModelProvider(appComponent.contextProvider, appComponent.preferencesProvider, 
        appComponent.mediaUseCaseProvider, appComponent.contextUseCaseProvider);
    this.folderListViewModelProvider=new FolderListViewModelFactory(appComponent.contextUseCaseProvider);
    this.albumListViewModelProvider=new AlbumListViewModelFactory(appComponent.contextUseCaseProvider);
    this.artistListViewModelProvider=new ArtistListViewModelFactory(appComponent.contextUseCaseProvider);
    this.genreListViewModelProvider=new GenreListViewModelFactory(appComponent.contextUseCaseProvider);
    // Must be assigned before the playlist-collection, create-playlist and playlist-sort providers
    // and homeRepositoryFactoryProvider, which all receive it as an argument.
    this.homeRepositoryProvider=new PlaylistInteractorImpl(appComponent.storageClientProvider, 
        appComponent.dependencyModuleProvider, appComponent.libraryDependenciesProvider);
    this.playlistCollectionViewModelProvider=new PlaylistCollectionViewModelFactory(homeRepositoryProvider, appComponent.contextUseCaseProvider);
    this.homeListViewModelProvider=new HomeListViewModelFactory(appComponent.contextUseCaseProvider);
    this.mediaListDetailsViewModelProvider=new MediaListDetailsViewModelFactory(
        appComponent.contextProvider, appComponent.preferencesProvider);
    this.createPlaylistViewModelProvider=new CreatePlaylistViewModelFactory(homeRepositoryProvider);
    // Must be assigned before searchMediaInfoProvider, playlistDataSourceProvider and
    // artistRepositoryProvider, which capture it.
    this.playlistRepositoryProvider=new SearchInteractorImpl(appComponent.contextProvider, appComponent.storageClientProvider, 
        appComponent.dependencyModuleProvider, appComponent.tagSearchRepositoryProvider);
    this.searchMediaInfoProvider=new SearchDownloadViewModelFactory(appComponent.contextProvider, playlistRepositoryProvider);
    // Chained on playlistRepositoryProvider, and itself needed by searchMediaInfoViewModelProvider
    // on the next line.
    this.playlistDataSourceProvider=new SearchPresenterImpl(playlistRepositoryProvider);
    this.searchMediaInfoViewModelProvider=new SearchMediaInfoViewModelFactory(playlistDataSourceProvider);
    this.playlistSortViewModelProvider=new PlaylistSortViewModelFactory(homeRepositoryProvider);
    // Receives the context and four cloud-service authentication or drive providers from the
    // parent.
    this.cloudListViewModelProvider=new CloudListViewModelFactory(appComponent.contextProvider, 
        appComponent.googleAuthProvider, appComponent.dropboxAuthProvider, appComponent.boxCloudDriveProvider, 
        appComponent.oneDriveAuthenticatorProvider);
    this.cloudFileListViewModelProvider=new CloudFileListViewModelFactory(appComponent.contextProvider);
    this.downloadListViewModelProvider=new DownloadListViewModelFactory(appComponent.downloadManagerProvider);
    this.libraryTabSortViewModelProvider=new LibraryTabSortViewModelFactory(appComponent.contextProvider);
    this.mediaListSortViewModelProvider=new MediaListSortViewModelFactory(appComponent.preferencesProvider);
    this.fileListViewModelProvider=new FileListViewModelFactory(appComponent.contextProvider);
    this.homeListSortViewModelProvider=new HomeListSortViewModelFactory(appComponent.contextProvider);
    this.rewardProfileViewModelProvider=new RewardProfileViewModelFactory(appComponent.rewardManagerProvider);
    // Maps each ViewModel class to the provider that creates it
    this.viewModelFactoryMap = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(24)
        .put(MoreMenuViewModel.class, (Provider) MoreMenuProviders.factory)
        .put(MainViewModel.class, (Provider) mainViewModelProvider)
        .put(MediaListViewModel.class, (Provider) MediaListFactories.mediaListViewModelFactory)
        .put(FolderListViewModel.class, (Provider) folderListViewModelProvider)
        .put(AlbumListViewModel.class, (Provider) albumListViewModelProvider)
        .put(ArtistListViewModel.class, (Provider) artistListViewModelProvider)
        .put(GenreListViewModel.class, (Provider) genreListViewModelProvider)
        .put(PlaylistCollectionViewModel.class, (Provider) playlistCollectionViewModelProvider)
        .put(HomeListViewModel.class, (Provider) homeListViewModelProvider)
        .put(MediaListDetailsViewModel.class, (Provider) mediaListDetailsViewModelProvider)
        .put(CreatePlaylistViewModel.class, (Provider) createPlaylistViewModelProvider)
        .put(SearchDownloadViewModel.class, (Provider) searchMediaInfoProvider)
        .put(SearchMediaInfoViewModel.class, (Provider) searchMediaInfoViewModelProvider)
        .put(PlaylistSortViewModel.class, (Provider) playlistSortViewModelProvider)
        .put(ThemePickerViewModel.class, (Provider) ThemePickerFactories.themePickerViewModelFactory)
        .put(CloudListViewModel.class, (Provider) cloudListViewModelProvider)
        .put(CloudFileListViewModel.class, (Provider) cloudFileListViewModelProvider)
        .put(DownloadListViewModel.class, (Provider) downloadListViewModelProvider)
        .put(LibraryTabSortViewModel.class, (Provider) libraryTabSortViewModelProvider)
        .put(MediaListSortViewModel.class, (Provider) mediaListSortViewModelProvider)
        .put(LyricViewerViewModel.class, (Provider) LyricViewerFactories.lyricViewerViewModelFactory)
        .put(FileListViewModel.class, (Provider) fileListViewModelProvider)
        .put(HomeListSortViewModel.class, (Provider) homeListSortViewModelProvider)
        .put(RewardProfileViewModel.class, (Provider) rewardProfileViewModelProvider)
        .build();

    // Comes after the map build, and MapProviderFactory captures the 24 providers when build()
    // runs; every ViewModel provider above must therefore be assigned before this point, or its
    // map entry would be null.
    this.viewModelFactoryProvider=new ViewModelFactoryProvider(viewModelFactoryMap);

    // Built from the parent's ad-source state and preferences; inject passes it to the activity's
    // promotionManager as a lazy.
    this.preferenceManagerProvider=new PromotionManagerFactory(appComponent.adSourceStateProvider, 
        appComponent.preferencesProvider);
    // Each LazyHolderProvider wraps one provider. Three of the eight wrap parent providers
    // (context use case, media use case, artist interactor) and five wrap providers built in this
    // subcomponent, which is why those five sources are created first.
    this.trackListRepositoryProvider=new LazyHolderProvider(appComponent.contextUseCaseProvider);
    this.albumRepositoryProvider2=new LazyHolderProvider(appComponent.mediaUseCaseProvider);
    this.artistRepositoryProvider=new LazyHolderProvider(playlistRepositoryProvider);
    this.genreRepositoryProvider=new LazyHolderProvider(appComponent.artistInteractorProvider);
    this.homeRepositoryFactoryProvider=new LazyHolderProvider(homeRepositoryProvider);
    this.cloudRepositoryProvider=new CustomAlbumUseCaseImpl(appComponent.storageClientProvider, 
        appComponent.dependencyModuleProvider, appComponent.albumDataHolderProvider);
    this.cloudRepositoryFactoryProvider=new LazyHolderProvider(cloudRepositoryProvider);
    this.downloadRepositoryProvider=new ArtistUseCaseImpl(appComponent.storageClientProvider, 
        appComponent.dependencyModuleProvider, appComponent.artistDataHolderProvider);
    this.downloadRepositoryFactoryProvider=new LazyHolderProvider(downloadRepositoryProvider);
    // Combines the context, preferences, download manager and navigator from the parent;
    // fileRepositoryFactoryProvider wraps it on the next line.
    this.fileRepositoryProvider=new ServiceFactory(appComponent.contextProvider, 
        appComponent.preferencesProvider, appComponent.downloadManagerProvider, 
        appComponent.navigatorProvider);
    this.fileRepositoryFactoryProvider=new LazyHolderProvider(fileRepositoryProvider);    
    // Assigned last because it needs all eight holder providers; it passes the same ten inputs in
    // the same order as createFactory.
    this.sharedViewModelFactoryProvider = new MainViewModelFactory(appComponent.contextProvider, 
        appComponent.navigatorProvider, trackListRepositoryProvider, albumRepositoryProvider2, 
        artistRepositoryProvider, genreRepositoryProvider, homeRepositoryFactoryProvider, 
        cloudRepositoryFactoryProvider, downloadRepositoryFactoryProvider, fileRepositoryFactoryProvider);
   }

  /**
   * Builds a new DispatchingAndroidInjector on each call from a map of 36 classes: MainActivity,
   * whose injector factory comes from the parent, and 35 fragment types mapped to this
   * subcomponent's factories. The injector picks a factory by the exact class of the object it is
   * given, so a fragment class that is not a key here gets no injector from this map.
   */
  public final DispatchingAndroidInjector<Object> createDispatchingInjector() {

     // Expected size 36 matches the number of puts below.
     HashMap capacity = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(36);
     capacity.put(MainActivity.class, appComponent.mainActivityInjectorProvider);
     capacity.put(MoreTabFragment.class, menuInjectorProvider);
     capacity.put(MainFragment.class, mainFragmentInjectorProvider);
     capacity.put(QueueFragment.class, queueInjectorProvider);
     capacity.put(PlayerPagerFragment.class, playerPagerInjectorProvider);
     capacity.put(LibraryFragment.class, libraryInjectorProvider);
     capacity.put(MediaListFragment.class, mediaListInjectorProvider);
     capacity.put(FolderListFragment.class, folderListInjectorProvider);
     capacity.put(AlbumListFragment.class, albumListInjectorProvider);
     capacity.put(ArtistListFragment.class, artistListInjectorProvider);
     capacity.put(GenreListFragment.class, genreListInjectorProvider);
     capacity.put(LibraryPlaylistFragment.class, libraryPlaylistInjectorProvider);
     capacity.put(PlaylistsFragment.class, playlistsInjectorProvider);
     capacity.put(ListDetailsFragment.class, listDetailsInjectorProvider);
     capacity.put(CreatePlaylistFragment.class, createPlaylistInjectorProvider);
     capacity.put(MediaEditFragment.class, mediaEditInjectorProvider);
     capacity.put(EditInfoFragment.class, editInfoInjectorProvider);
     capacity.put(SearchFragment.class, searchInjectorProvider);
     capacity.put(PlaylistSortFragment.class, playlistSortInjectorProvider);
     capacity.put(ThemePickerFragment.class, themePickerInjectorProvider);
     capacity.put(CloudListFragment.class, cloudListInjectorProvider);
     capacity.put(CloudDriveFragment.class, cloudDriveInjectorProvider);
     capacity.put(CloudFileListFragment.class, cloudFileListInjectorProvider);
     capacity.put(DownloadListFragment.class, downloadListInjectorProvider);
     capacity.put(CloudViewerFragment.class, cloudViewerInjectorProvider);
     capacity.put(TabSortFragment.class, tabSortInjectorProvider);
     capacity.put(MediaListSortFragment.class, mediaListSortInjectorProvider);
     capacity.put(ThemeFragment.class, themeInjectorProvider);
     capacity.put(PlayerSkinFragment.class, playerSkinInjectorProvider);
     capacity.put(LyricViewerFragment.class, lyricViewerInjectorProvider);
     // FileListFragment2 and FileListFragment are separate keys with separate factories.
     capacity.put(FileListFragment2.class, fileBrowserInjectorProvider);
     capacity.put(FileListFragment.class, fileListInjectorProvider);
     capacity.put(HomeListSortFragment.class, homeListSortInjectorProvider);
     capacity.put(CongratulationFragment.class, congratulationInjectorProvider);
     capacity.put(RewardProfileFragment.class, rewardProfileInjectorProvider);
     capacity.put(PrivacyFragment.class, privacyInjectorProvider);
     Map injectorMap = capacity
           .isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(capacity);
     // No string-keyed injectors are contributed, so the second map given to the injector factory
     // is empty.
     Map extrasMap= Collections.emptyMap();
     return DispatchingAndroidInjector_Factory.newInstance(injectorMap, extrasMap);
  }

  /**
   * Casts the argument to MainActivity, so any other object throws ClassCastException before a
   * field is set. The dispatching injector is assigned first, so fragments attached later can be
   * injected through it. preferences is resolved at once with get(); every other field gets a
   * DoubleCheck lazy that calls its provider only on the first get() and returns the cached value
   * after that.
   */
  @Override
  public void inject(Object instance) {

    MainActivity mainActivityParam = (MainActivity) instance;
    mainActivityParam.injector = this.createDispatchingInjector();
    // Passes the ViewModelFactory provider lazily, so the factory over the 24-entry map is only
    // created when the activity first asks for it.
    mainActivityParam.mainComponent = DoubleCheck.lazy(this.viewModelFactoryProvider);
    mainActivityParam.preferences = appComponent.preferencesProvider.get();
    mainActivityParam.appConfigManager = DoubleCheck.lazy(appComponent.appConfigManagerProvider);
    mainActivityParam.promotionManager = DoubleCheck.lazy(this.preferenceManagerProvider);
    mainActivityParam.billingManager = DoubleCheck.lazy(appComponent.billingManagerProvider);
    mainActivityParam.iabManager = DoubleCheck.lazy(appComponent.iabManagerProvider);
    mainActivityParam.assetsManager = DoubleCheck.lazy(appComponent.assetsManagerProvider);
    // MediaActions is built by sharedViewModelFactoryProvider on the first get() of this lazy and
    // then reused for this activity.
    mainActivityParam.mediaManager = DoubleCheck.lazy(this.sharedViewModelFactoryProvider);
    mainActivityParam.analyticsManager = DoubleCheck.lazy(appComponent.adSourceStateProvider);
    mainActivityParam.adManager = DoubleCheck.lazy(appComponent.adManagerProvider);
    mainActivityParam.iabProductsProvider = DoubleCheck.lazy(appComponent.purchaseCatalog);
  }
}
