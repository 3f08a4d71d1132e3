/*
 * Builds and holds the app-wide object graph by hand in the shape of a Dagger component:
 * initialize wires providers for the application context, preferences, HTTP stack, schedulers,
 * remote config, media library, billing, rewards, ads, cloud drives and the local web server.
 * Providers passed as constructor arguments are captured when that line runs, so each must be
 * assigned before it is handed on, while the lambdas read fields only when get() runs. Many fields
 * are aliases of one provider object, so a shared instance stays shared whichever name a caller
 * reads. inject(MainApplication) then gives the application its Android injector, preferences and
 * reward manager.
 */
package app.di.members;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.code.app.MainApplication;
import com.code.app.ads.AppAdManager;
import com.code.app.view.main.MainActivity;
import com.code.app.view.main.utils.AppAssetsManager;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import app.ads.AdManager;
import app.ads.AdSourceState;
import app.artist.ArtistInteractor;
import app.auth.dropbox.ShareHelperFactory;
import app.auth.google.TrashHelperFactory;
import app.billing.BillingManager;
import app.cloud.box.auth.FileHelperFactory;
import app.cloud.mapper.AlbumMapper;
import app.cloud.mapper.ArtistMapper;
import app.cloud.mapper.MediaDataMapper;
import app.cloud.mapper.MediaPlaylistMapper;
import app.cloud.viewer2.CloudService;
import app.cloud.CloudFileListing;
import app.cloud.CloudListingFactory;
import com.code.domain.app.model.CloudDriveType;
import app.config.AppConfigManager;
import app.di.factory.session.ContextUseCase;
import app.di.factory.session.SessionProviderFactory;
import app.di.factory.viewmodel.common.CommonProviders;
import app.di.factory.viewmodel.common.ContextModelFactory;
import app.di.providers.AdAppOpenProvider;
import app.di.providers.AdBannerProvider;
import app.di.providers.AdInterstitialProvider;
import app.di.providers.AdNativeProvider;
import app.di.providers.AdRewardedProvider;
import app.di.providers.AdSettingsProvider;
import app.di.providers.AdSettingsWrapperProvider;
import app.di.providers.AppDataServiceProvider;
import app.di.providers.AppRetrofitProvider;
import app.di.providers.AssetsManagerProvider;
import app.di.providers.ComputationSchedulerProvider;
import app.di.providers.DeezerServiceProvider;
import app.di.providers.DiscogsServiceProvider;
import app.di.providers.GsonProvider;
import app.di.providers.HttpCacheProvider;
import app.di.providers.HttpClientProvider;
import app.di.providers.IoSchedulerProvider;
import app.di.providers.ManagerProvider;
import app.di.providers.PreferencesProvider;
import app.di.providers.UiThreadProvider;
import app.download.inject.ContextServiceFactory;
import app.download.inject.DownloadManager;
import app.drive.files.AlbumDataHolder;
import app.drive.files.AppConfigHolder;
import app.drive.files.ArtistDataHolder;
import app.drive.files.ArtworkDataHolder;
import app.drive.files.LibraryDependencies;
import app.drive.files.MediaRepository;
import app.drive.files.TagSearchRepository;
import app.factory.core.AppAssetsManagerFactory;
import app.factory.reward.RewardManager;
import app.factory.reward.RewardManagerFactory;
import app.factory.service.ApplicationServiceFactory;
import app.factory.service.LocalServer;
import app.factory.service.ServiceProviderFactory;
import app.media.MediaUseCase;
import app.media.store.AlbumStore;
import app.media.store.AppDependencies;
import app.media.store.AppSettingsFactory;
import app.media.store.ArtistRepository;
import app.media.store.ConfigHelperFactory;
import app.media.store.ConfigStoreFactory;
import app.media.store.ContextHelperFactory;
import app.media.store.CoverImageLoader;
import app.media.store.DefaultFactory;
import app.media.store.MediaServices;
import app.media.store.MediaStore2;
import app.media.store.StorageFactory;
import app.media.store.SyncServiceFactory;
import app.store.PurchaseCatalog;
import app.tag.search.TagDetailsMapper;
import app.tag.search.TagSearchMapper;
import app.ui.ads.RemoveAdsEntitlement;
import app.usecase.config.AppConfigUseCase;
import app.view.base.Navigator;
import app.webserver.ServerContext;
import app.webserver.WebServerComponent;
import app.webserver.WebServerFactory;
import core.module.DependencyModule;
import core.module.UiThreadScheduler;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import io.reactivex.rxjava3.core.Scheduler;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The application's component: one per process, built by MainApplication.applicationInjector.
 * Every provider below is created once in initialize; those wrapped in DoubleCheck hand out one
 * shared instance, the others a new one per get(). The fields keep the names the injectors of this
 * package and the app's other classes read (several names stand for the same provider).
 */
public final class AppComponent2 implements AppComponent {
  public final MainApplication application;

  /**
   * applicationProvider and contextProvider are InstanceFactory wrappers over the same application
   * object, so both return that one instance on every get().
   */
  public Provider<Application> applicationProvider;
  public Provider<Context> contextProvider;
  /**
   * appContextProvider and context are assigned the very object in contextProvider; they are extra
   * names, not separate providers.
   */
  public Provider<Context> appContextProvider;
  public Provider<Context> context;
  /** The application context, handed to SearchInteractor as it is (DeviceInjector). */
  public Context requestHeaders;
  public Provider<SharedPreferences> preferencesProvider;
  public Provider<SharedPreferences> preferences;
  public Provider<Gson> gsonProvider;
  public Provider<Cache> httpCacheProvider;
  public Provider<OkHttpClient> okHttpClientProvider;
  public Provider<AppAssetsManager> assetsManagerProvider;
  public Provider<Retrofit> retrofitProvider;
  /**
   * configApiProvider, deezerApiProvider, tagApiProvider and the cloud auth providers are raw
   * Providers, so their get() returns Object and a reader must cast.
   */
  public Provider configApiProvider;
  public Provider deezerApiProvider;
  public Provider tagApiProvider;
  /**
   * storageClientProvider, threadExecutor and searchDataSourceProvider are one
   * IoSchedulerProvider; computationSchedulerProvider is a separate one.
   */
  public Provider<Scheduler> storageClientProvider;
  public Provider<Scheduler> threadExecutor;
  public Provider<Scheduler> searchDataSourceProvider;
  public Provider<Scheduler> computationSchedulerProvider;
  /**
   * dependencyModuleProvider, postExecutionThread and searchServiceProvider point to one
   * DoubleCheck, so they share one DependencyModule.
   */
  public Provider<DependencyModule> dependencyModuleProvider;
  public Provider<DependencyModule> postExecutionThread;
  public Provider<DependencyModule> searchServiceProvider;
  public Provider<AppDependencies> appDependenciesProvider;
  public Provider<AppConfigHolder> appConfigHolder;
  public Provider<AppConfigUseCase> appConfigUseCaseProvider;
  public Provider<AppConfigManager> appConfigManagerProvider;
  public Provider<AppConfigManager> appConfigManager;
  public Provider<AppConfigManager> configSyncProvider;
  public Provider<AlbumStore> albumStoreProvider;
  public Provider<ArtistRepository> artistRepository;
  public Provider<MediaStore2> mediaStoreProvider;
  public Provider<MediaDataMapper> mediaDataMapperProvider;
  public Provider<MediaRepository> mediaRepository;
  public Provider<MediaUseCase> mediaUseCaseProvider;
  public Provider<ContextUseCase> contextUseCaseProvider;
  public Provider<LibraryDependencies> libraryDependenciesProvider;
  public Provider<LibraryDependencies> libraryDependencies;
  public Provider<AlbumDataHolder> albumDataHolderProvider;
  public Provider<AlbumDataHolder> albumDataHolder;
  public Provider<ArtistDataHolder> artistDataHolderProvider;
  public Provider<ArtistDataHolder> artistDataHolder;
  public Provider<MediaServices> mediaServicesProvider;
  public Provider<ArtworkDataHolder> artworkDataHolderProvider;
  public Provider<ArtistInteractor> artistInteractorProvider;
  public Provider<CoverImageLoader> coverImageLoaderProvider;
  public Provider<TagSearchRepository> tagSearchRepositoryProvider;
  public Provider<TagSearchRepository> httpRequestClientProvider;
  public Provider<Navigator> navigatorProvider;
  public Provider<Navigator> navigator;
  public Provider<BillingManager> billingManagerProvider;
  public Provider<BillingManager> iabManagerProvider;
  public Provider<BillingManager> iabManager;
  public Provider<PurchaseCatalog> purchaseCatalog;
  public Provider<AdManager> adManagerProvider;
  public Provider<AdManager> adManager;
  public Provider<RewardManager> rewardManagerProvider;
  public Provider<RewardManager> rewardAdManagerProvider;
  public Provider<RewardManager> settingsProvider;
  public Provider<AdSourceState> adSourceStateProvider;
  public Provider<AdSourceState> items;
  public Provider<DownloadManager> downloadManagerProvider;
  public Provider googleAuthProvider;
  public Provider googleAccountProvider;
  public Provider dropboxAuthProvider;
  public Provider boxCloudDriveProvider;
  public Provider oneDriveAuthenticatorProvider;
  /**
   * Insertion-ordered, read-only map from drive name to its service provider; getCloudConfigs and
   * cloudServiceProviders both return this same map.
   */
  public Map<String, Provider<CloudService>> cloudServices;
  /** The per-drive folder listings CloudFileListFragment picks by drive type name; each get() is a new listing. */
  public Provider<CloudFileListing> googleDriveLoaderProvider;
  public Provider<CloudFileListing> dropboxLoaderProvider;
  public Provider<CloudFileListing> boxDriveLoaderProvider;
  public Provider<CloudFileListing> oneDriveLoaderProvider;
  public Provider<ServerContext> serverContextProvider;
  public Provider<LocalServer> localServerProvider;
  public Provider<WebServerComponent> webServerComponentProvider;
  public Provider<MainActivityBuilder> mainActivityInjectorProvider;

  /**
   * initialize runs before the constructor returns, so every field is set once a caller holds the
   * component; the DoubleCheck-wrapped objects are still built only on their first get().
   */
  public AppComponent2(MainApplication application) {
    this.application = application;
    initialize(application);
  }

  /** A new Navigator on the application context, as an unscoped binding would give. */
  public static Navigator createNavigator(AppComponent2 component) {
    // component.context returns the application, so every Navigator gets that context;
    // navigatorProvider calls this on each get(), so each caller gets a fresh Navigator.
    return new Navigator(component.context.get());
  }

  /** The module instance the injectors ask for; the bindings live on this component. */
  public static AppComponent2 getModule(AppComponent2 component) {
    // Returns the component itself, so module-style and component-style reads reach the same
    // fields.
    return component;
  }

  public Map<String, Provider<CloudService>> getCloudConfigs() {
    return cloudServices;
  }

  public Map<String, Provider<CloudService>> cloudServiceProviders() {
    return cloudServices;
  }

  /** The context the download manager binds its service with. */
  public Context getDownloadService() {
    // context is an InstanceFactory over the application, so this is the MainApplication passed to
    // the constructor.
    return context.get();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final MainApplication application) {
    // The raw casts widen the InstanceFactory built over MainApplication to the
    // Provider<Application> and Provider<Context> field types.
    this.applicationProvider = (Provider) InstanceFactory.create(application);
    this.contextProvider = (Provider) InstanceFactory.create(application);
    this.appContextProvider = contextProvider;
    this.context = contextProvider;
    this.requestHeaders = application;
    this.preferencesProvider = DoubleCheck.provider(new PreferencesProvider(null, contextProvider));
    this.preferences = preferencesProvider;
    // Not wrapped in DoubleCheck, unlike its neighbours, so any reuse of one Gson instance is left
    // to GsonProvider itself.
    this.gsonProvider = new GsonProvider(null);
    this.httpCacheProvider = DoubleCheck.provider(new HttpCacheProvider(null, contextProvider));
    // Chain: cache from context, client from cache, Retrofit from client and assets, the APIs from
    // Retrofit or cache; each step takes the previous provider object, so moving a line above the
    // one it depends on would pass in a null field.
    this.okHttpClientProvider = DoubleCheck.provider(new HttpClientProvider(null, httpCacheProvider));
    this.assetsManagerProvider = DoubleCheck.provider(
        new AssetsManagerProvider(null, (Provider) new AppAssetsManagerFactory()));
    this.retrofitProvider = DoubleCheck.provider(
        new AppRetrofitProvider(null, okHttpClientProvider, (Provider) assetsManagerProvider));
    this.configApiProvider = DoubleCheck.provider(new AppDataServiceProvider(null, retrofitProvider));
    this.deezerApiProvider = DoubleCheck.provider(new DeezerServiceProvider(null, httpCacheProvider));
    this.tagApiProvider = DoubleCheck.provider(new DiscogsServiceProvider(null, httpCacheProvider));
    this.storageClientProvider = new IoSchedulerProvider(null);
    this.threadExecutor = storageClientProvider;
    this.searchDataSourceProvider = storageClientProvider;
    this.computationSchedulerProvider = new ComputationSchedulerProvider(null);
    // A fresh UiThreadScheduler per get(), but UiThreadProvider sits inside DoubleCheck, so it is
    // asked once and its result is shared.
    Provider<UiThreadScheduler> uiThreadSchedulerProvider = UiThreadScheduler::new;
    this.dependencyModuleProvider = DoubleCheck.provider((Provider) new UiThreadProvider(null, uiThreadSchedulerProvider));
    this.postExecutionThread = dependencyModuleProvider;
    this.searchServiceProvider = dependencyModuleProvider;

    // Remote app config
    this.appDependenciesProvider = DoubleCheck.provider(new ConfigHelperFactory(contextProvider, configApiProvider));
    // This lambda and the ones below read fields such as appDependenciesProvider when get() runs,
    // not now, so those fields only need to be set before the first get().
    this.appConfigHolder = single(() -> new AppConfigHolder(appDependenciesProvider.get()));
    // Unscoped: each get() builds a new AppConfigUseCase, while the single AppConfigManager keeps
    // the one built on its own first get().
    this.appConfigUseCaseProvider = () -> new AppConfigUseCase(contextProvider.get(),
        storageClientProvider.get(), dependencyModuleProvider.get(), appConfigHolder.get());
    this.appConfigManagerProvider = single(
        () -> new AppConfigManager(contextProvider.get(), appConfigUseCaseProvider.get()));
    this.appConfigManager = appConfigManagerProvider;
    this.configSyncProvider = appConfigManagerProvider;

    // Media library
    this.albumStoreProvider = DoubleCheck.provider(new StorageFactory(contextProvider));
    this.artistRepository = DoubleCheck.provider(new ContextHelperFactory(contextProvider));
    this.mediaStoreProvider = DoubleCheck.provider(
        new AppSettingsFactory(contextProvider, albumStoreProvider, artistRepository, preferencesProvider));
    // MediaDataMapper::new is unscoped, so each get() returns a new mapper.
    this.mediaDataMapperProvider = MediaDataMapper::new;
    this.mediaRepository = single(
        () -> new MediaRepository(mediaStoreProvider.get(), mediaDataMapperProvider.get()));
    this.mediaUseCaseProvider = () -> new MediaUseCase(storageClientProvider.get(),
        dependencyModuleProvider.get(), mediaRepository.get());
    this.contextUseCaseProvider = new SessionProviderFactory(storageClientProvider, dependencyModuleProvider,
        contextProvider);
    final Provider albumRepositoryProvider = DoubleCheck.provider(new DefaultFactory());
    // Calls mediaDataMapperProvider.get() twice, so the MediaPlaylistMapper and
    // LibraryDependencies receive two different MediaDataMapper instances. The raw
    // albumRepositoryProvider result is cast to AlbumRepository, and any other type fails with
    // ClassCastException on the first get().
    this.libraryDependenciesProvider = single(() -> new LibraryDependencies(
        (app.media.store.AlbumRepository) albumRepositoryProvider.get(),
        new MediaPlaylistMapper(mediaDataMapperProvider.get()), mediaDataMapperProvider.get()));
    this.libraryDependencies = libraryDependenciesProvider;
    this.albumDataHolderProvider = single(
        () -> new AlbumDataHolder(albumStoreProvider.get(), new AlbumMapper()));
    this.albumDataHolder = albumDataHolderProvider;
    this.artistDataHolderProvider = single(
        () -> new ArtistDataHolder(artistRepository.get(), new ArtistMapper()));
    this.artistDataHolder = artistDataHolderProvider;
    this.mediaServicesProvider = DoubleCheck.provider(new ConfigStoreFactory(contextProvider, deezerApiProvider));
    this.artworkDataHolderProvider = single(
        () -> new ArtworkDataHolder(mediaServicesProvider.get()));
    // Unscoped like the other use cases: a new ArtistInteractor each time, all sharing the single
    // ArtworkDataHolder.
    this.artistInteractorProvider = () -> new ArtistInteractor(storageClientProvider.get(),
        dependencyModuleProvider.get(), artworkDataHolderProvider.get());
    this.coverImageLoaderProvider = DoubleCheck.provider(
        new SyncServiceFactory(contextProvider, okHttpClientProvider, tagApiProvider, deezerApiProvider));
    this.tagSearchRepositoryProvider = single(() -> new TagSearchRepository(
        coverImageLoaderProvider.get(), new TagSearchMapper(), new TagDetailsMapper()));
    this.httpRequestClientProvider = tagSearchRepositoryProvider;

    // Navigation, billing, rewards and ads
    this.navigatorProvider = () -> createNavigator(this);
    this.navigator = navigatorProvider;
    // billingManagerProvider, iabManagerProvider and iabManager are one provider, so every alias
    // reaches the same BillingManager.
    this.billingManagerProvider = single(() -> new BillingManager(contextProvider.get()));
    this.iabManagerProvider = billingManagerProvider;
    this.iabManager = billingManagerProvider;
    this.purchaseCatalog = single(PurchaseCatalog::new);
    // The lambda captures this component to call the private injectAdManager on the AppAdManager
    // it builds, and the DoubleCheck around ManagerProvider means that happens once.
    final AppComponent2 component = this;
    this.adManagerProvider = (Provider) DoubleCheck.provider(
        new ManagerProvider(null, (Provider) () -> component.injectAdManager(new AppAdManager(assetsManagerProvider.get()))));
    this.adManager = adManagerProvider;
    this.rewardManagerProvider = DoubleCheck.provider(new RewardManagerFactory(contextProvider, adManagerProvider,
        gsonProvider, (Provider) assetsManagerProvider, navigatorProvider));
    this.rewardAdManagerProvider = rewardManagerProvider;
    this.settingsProvider = rewardManagerProvider;
    // DoubleCheck.lazy defers BillingManager and RewardManager until RemoveAdsEntitlement first
    // reads them, so building the ad state does not build them.
    this.adSourceStateProvider = DoubleCheck.provider((Provider) new AdSettingsProvider(null,
        () -> new RemoveAdsEntitlement(DoubleCheck.lazy(billingManagerProvider), DoubleCheck.lazy(rewardManagerProvider))));
    this.items = adSourceStateProvider;

    // Downloads, cloud drives and the local web server
    this.downloadManagerProvider = DoubleCheck.provider(new ContextServiceFactory(contextProvider));
    this.googleAuthProvider = DoubleCheck.provider(new TrashHelperFactory(contextProvider));
    this.googleAccountProvider = googleAuthProvider;
    this.dropboxAuthProvider = DoubleCheck.provider(new ShareHelperFactory(contextProvider));
    this.boxCloudDriveProvider = DoubleCheck.provider(new FileHelperFactory(contextProvider));
    this.oneDriveAuthenticatorProvider = DoubleCheck.provider(
        new ContextModelFactory(contextProvider, CommonProviders.factory));
    // LinkedHashMap keeps the Google Drive, Dropbox, Box, OneDrive order on iteration, and
    // unmodifiableMap stops readers from adding or removing drives.
    Map<String, Provider<CloudService>> services = new LinkedHashMap<>(4);
    services.put("GoogleDrive", googleAuthProvider);
    services.put("Dropbox", dropboxAuthProvider);
    services.put("BoxDrive", boxCloudDriveProvider);
    services.put("OneDrive", oneDriveAuthenticatorProvider);
    this.cloudServices = java.util.Collections.unmodifiableMap(services);
    // The four listing providers differ only in the CloudDriveType passed in; they share the
    // context, I/O scheduler and DependencyModule providers.
    this.googleDriveLoaderProvider = new CloudListingFactory(CloudDriveType.GoogleDrive, contextProvider,
        storageClientProvider, dependencyModuleProvider);
    this.dropboxLoaderProvider = new CloudListingFactory(CloudDriveType.Dropbox, contextProvider,
        storageClientProvider, dependencyModuleProvider);
    this.boxDriveLoaderProvider = new CloudListingFactory(CloudDriveType.BoxDrive, contextProvider,
        storageClientProvider, dependencyModuleProvider);
    this.oneDriveLoaderProvider = new CloudListingFactory(CloudDriveType.OneDrive, contextProvider,
        storageClientProvider, dependencyModuleProvider);
    this.serverContextProvider = DoubleCheck.provider(new ServiceProviderFactory());
    this.localServerProvider = DoubleCheck.provider(new ApplicationServiceFactory(applicationProvider));
    this.webServerComponentProvider = WebServerGraph.webServerProvider(this);

    this.mainActivityInjectorProvider = new MainActivityBuilderProvider(this);
  }

  /** One shared instance of what [provider] builds. */
  private static <T> Provider<T> single(Provider<T> provider) {
    // DoubleCheck.provider returns a provider that calls the given one at most once and caches the
    // result under a lock; a provider that is already a DoubleCheck is returned as it is.
    return DoubleCheck.provider(provider);
  }

  /** Fills the @Inject fields AdManager declares: one placement holder each, shown lazily. */
  private AdManager injectAdManager(AdManager instance) {
    // Runs inside the ad manager's DoubleCheck get(), after initialize has finished, so
    // adSourceStateProvider, assigned later in initialize, is already set here.
    instance.interstitial = DoubleCheck.lazy(new AdBannerProvider(null, adSourceStateProvider));
    instance.rewarded = DoubleCheck.lazy(new AdAppOpenProvider(null, adSourceStateProvider));
    instance.banner = DoubleCheck.lazy(new AdSettingsWrapperProvider(null, adSourceStateProvider));
    instance.nativeAd = DoubleCheck.lazy(new AdInterstitialProvider(null, adSourceStateProvider));
    instance.nativeAdExit = DoubleCheck.lazy(new AdNativeProvider(null, adSourceStateProvider));
    instance.nativeAdBanner = DoubleCheck.lazy(new AdRewardedProvider(null, adSourceStateProvider));
    // adSourceStateProvider is already a DoubleCheck, so this lazy yields the same AdSourceState
    // as every other reader.
    instance.adSettings = DoubleCheck.lazy(adSourceStateProvider);
    return instance;
  }

  /** The activities and fragments this component injects: MainActivity through its builder. */
  public DispatchingAndroidInjector<Object> createDispatchingInjector() {
    // One entry keyed by class; the second map given to newInstance, keyed by string, is empty, so
    // MainActivity is the only type this injector can serve.
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new LinkedHashMap<>(1);
    injectors.put(MainActivity.class, (Provider) mainActivityInjectorProvider);
    return DispatchingAndroidInjector_Factory.newInstance((Map) injectors, java.util.Collections.emptyMap());
  }

  @Override
  public void inject(MainApplication instance) {
    // Each call builds a new DispatchingAndroidInjector over the same MainActivity builder
    // provider.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, createDispatchingInjector());
    instance.preferences = preferencesProvider.get();
    // The first get() here builds the shared RewardManager, so the application holds the same
    // instance as any later reader of rewardManagerProvider or settingsProvider.
    instance.rewardAdManager = rewardAdManagerProvider.get();
  }
}
