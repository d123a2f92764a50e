/*
 * Declares the application-wide Dagger 1 module. Its annotation lists the classes the graph may
 * members-inject and the classes whose static fields it fills. Its provider methods supply
 * framework objects and shared services. The module holds the MainApplication given to its
 * one-argument constructor. The Application, MainApplication and Context providers return that
 * object, and several providers reach back into the application's graph through
 * getApplicationGraph(). Providers marked @Singleton run once per graph, while the unscoped ones
 * run on every request.
 */
package com.eldarex.caa;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.eldarex.caa.analytics.AnalyticsAppStartCloseMonitor;
import com.eldarex.caa.analytics.AnalyticsFolioController;
import com.eldarex.caa.analytics.AnalyticsOverlayTrackingMonitor;
import com.eldarex.caa.analytics.OmnitureTracker;
import com.eldarex.caa.analytics.TrackerService;
import com.eldarex.caa.analytics.TrackerServiceUtils;
import com.eldarex.caa.analytics.overlays.OverlayStartTracker;
import com.eldarex.caa.analytics.overlays.OverlayTracker;
import com.eldarex.caa.analytics.overlays.VideoOverlayTracker;
import com.eldarex.caa.auth.AuthProgressDialogFactory;
import com.eldarex.caa.auth.AuthenticationFragment;
import com.eldarex.caa.auth.AuthenticationHandler;
import com.eldarex.caa.auth.AuthenticationHandlerFactory;
import com.eldarex.caa.auth.AuthenticationProvider;
import com.eldarex.caa.configuration.SettingsService;
import com.eldarex.caa.content.AssetView;
import com.eldarex.caa.content.ContentFactory;
import com.eldarex.caa.content.CrossfadeView;
import com.eldarex.caa.content.HtmlAssetView;
import com.eldarex.caa.content.MediaPlaybackManager;
import com.eldarex.caa.content.MemoryManager;
import com.eldarex.caa.content.RendererFactory;
import com.eldarex.caa.content.delegates.ContentLifecycleDelegateFactory;
import com.eldarex.caa.content.overlays.AnimatorSetFactory;
import com.eldarex.caa.content.overlays.BackgroundAudioService;
import com.eldarex.caa.content.overlays.ButtonOverlayView;
import com.eldarex.caa.content.overlays.CrossfadeOverlayView;
import com.eldarex.caa.content.overlays.CustomVideoControls;
import com.eldarex.caa.content.overlays.CustomVideoView;
import com.eldarex.caa.content.overlays.FullscreenCustomVideoControls;
import com.eldarex.caa.content.overlays.FullscreenVideoActivity;
import com.eldarex.caa.content.overlays.ImageOverlayView;
import com.eldarex.caa.content.overlays.ImagePanOverlayView;
import com.eldarex.caa.content.overlays.ImageSequenceOverlayView;
import com.eldarex.caa.content.overlays.MultiStateOverlayView;
import com.eldarex.caa.content.overlays.ScrollableFrameOverlayView;
import com.eldarex.caa.content.overlays.SlideshowAnimator;
import com.eldarex.caa.content.overlays.VideoOverlayView;
import com.eldarex.caa.content.overlays.binding.OverlayActionTasks;
import com.eldarex.caa.content.overlays.binding.OverlayBindingActionService;
import com.eldarex.caa.content.overlays.web.WebOverlayView;
import com.eldarex.caa.distribution.DistributionService;
import com.eldarex.caa.entitlement.DirectEntitlementParser;
import com.eldarex.caa.entitlement.DirectEntitlementService;
import com.eldarex.caa.entitlement.EntitlementService;
import com.eldarex.caa.entitlement.EntitlementXmlParser;
import com.eldarex.caa.foliomodel.parser.FolioXmlReader;
import com.eldarex.caa.folioview.FolioActivity;
import com.eldarex.caa.folioview.controller.ArticleContentViewController;
import com.eldarex.caa.folioview.controller.ArticleViewController;
import com.eldarex.caa.folioview.controller.FolioViewController;
import com.eldarex.caa.folioview.controller.FolioViewUtils;
import com.eldarex.caa.folioview.controller.NavigationController;
import com.eldarex.caa.folioview.controller.ViewControllerFactory;
import com.eldarex.caa.folioview.model.ContentViewModel;
import com.eldarex.caa.folioview.model.FolioViewModel;
import com.eldarex.caa.folioview.model.VideoOverlayViewModel;
import com.eldarex.caa.folioview.toc.TocListAdapter;
import com.eldarex.caa.folioview.toc.TocListItemView;
import com.eldarex.caa.folioview.toc.TocListView;
import com.eldarex.caa.folioview.view.ArticleInfoView;
import com.eldarex.caa.folioview.view.ScrollView2D;
import com.eldarex.caa.image.BitmapFactory;
import com.eldarex.caa.image.BitmapPool;
import com.eldarex.caa.jsapi.AnalyticsApi;
import com.eldarex.caa.jsapi.ConfigurationApi;
import com.eldarex.caa.jsapi.DeviceApi;
import com.eldarex.caa.jsapi.DialogApi;
import com.eldarex.caa.jsapi.FolioDataApi;
import com.eldarex.caa.jsapi.JsApiMediator;
import com.eldarex.caa.jsapi.LibraryApi;
import com.eldarex.caa.jsapi.LibraryApiMediator;
import com.eldarex.caa.jsapi.ReadingApi;
import com.eldarex.caa.jsapi.ReadingApiMediator;
import com.eldarex.caa.jsapi.SettingsApi;
import com.eldarex.caa.jsapi.TransactionApi;
import com.eldarex.caa.library.CoverGridView;
import com.eldarex.caa.library.CoverView;
import com.eldarex.caa.library.EntitlementBannerView;
import com.eldarex.caa.library.FolioOpenController;
import com.eldarex.caa.library.HtmlLibraryView;
import com.eldarex.caa.library.PreviewCachingStrategyFactory;
import com.eldarex.caa.library.model.LibraryModel;
import com.eldarex.caa.library.model.LibraryViewModel;
import com.eldarex.caa.library.operation.ArticleParse;
import com.eldarex.caa.library.operation.BaseFolioDownload;
import com.eldarex.caa.library.operation.BaseSectionDownload;
import com.eldarex.caa.library.operation.DownloadManager;
import com.eldarex.caa.library.operation.FolioArchive;
import com.eldarex.caa.library.operation.FolioDownload;
import com.eldarex.caa.library.operation.FolioParse;
import com.eldarex.caa.library.operation.FolioPurchase;
import com.eldarex.caa.library.operation.FolioUpdate;
import com.eldarex.caa.library.operation.GetFolioInfo;
import com.eldarex.caa.library.operation.LibraryUpdate;
import com.eldarex.caa.library.operation.LoadPreview;
import com.eldarex.caa.library.operation.OperationFactory;
import com.eldarex.caa.library.operation.OperationManager;
import com.eldarex.caa.library.operation.PartDownload;
import com.eldarex.caa.library.operation.PersistenceUtils;
import com.eldarex.caa.library.operation.RegisterReceipt;
import com.eldarex.caa.library.operation.SectionDownload;
import com.eldarex.caa.library.operation.SectionUpdate;
import com.eldarex.caa.library.operation.SignIn;
import com.eldarex.caa.library.operation.SignOut;
import com.eldarex.caa.library.operation.StackDownloadManager;
import com.eldarex.caa.library.operation.Subscribe;
import com.eldarex.caa.library.operation.ViewFolio;
import com.eldarex.caa.library.preview.FolioPreviewProvider;
import com.eldarex.caa.library.preview.FolioPreviewProviderDependencyFactory;
import com.eldarex.caa.library.settings.SettingsActivity;
import com.eldarex.caa.library.settings.SettingsFragment;
import com.eldarex.caa.library.settings.StorageSelectorFragment;
import com.eldarex.caa.logging.LoggingService;
import com.eldarex.caa.model.Article;
import com.eldarex.caa.model.Folio;
import com.eldarex.caa.model.FolioFactory;
import com.eldarex.caa.model.OtherFolioPart;
import com.eldarex.caa.model.Section;
import com.eldarex.caa.model.Subscription;
import com.eldarex.caa.net.HttpUrlConnectionFactory;
import com.eldarex.caa.pdf.MuPdfLibrary;
import com.eldarex.caa.pdf.PdfManager;
import com.eldarex.caa.persistence.ApplicationOpenHelper;
import com.eldarex.caa.persistence.ModelObjectCache;
import com.eldarex.caa.persistence.PersistenceManager;
import com.eldarex.caa.persistence.UpgradeHelper;
import com.eldarex.caa.placeholder.SdcardBrowserActivity;
import com.eldarex.caa.purchasing.PurchasingServiceFactory;
import com.eldarex.caa.signal.SignalFactory;
import com.eldarex.caa.signal.collection.SignalingArrayList;
import com.eldarex.caa.signal.collection.SignalingHashMap;
import com.eldarex.caa.utils.ActivityLifecycleService;
import com.eldarex.caa.utils.AlertUtils;
import com.eldarex.caa.utils.BitmapUtils;
import com.eldarex.caa.utils.DeviceUtils;
import com.eldarex.caa.utils.ExternalIntentHandler;
import com.eldarex.caa.utils.FileUtils;
import com.eldarex.caa.utils.FolioDescriptorUtils;
import com.eldarex.caa.utils.HttpUtils;
import com.eldarex.caa.utils.JsonUtils;
import com.eldarex.caa.utils.MediaUtils;
import com.eldarex.caa.utils.NetworkUtils;
import com.eldarex.caa.utils.NotificationHelper;
import com.eldarex.caa.utils.PreferencesService;
import com.eldarex.caa.utils.RenditionUtils;
import com.eldarex.caa.utils.SharedPreferencesFactory;
import com.eldarex.caa.utils.StorageLocation;
import com.eldarex.caa.utils.StorageLocationFactory;
import com.eldarex.caa.utils.concurrent.BackgroundExecutor;
import com.eldarex.caa.utils.concurrent.ThreadUtils;
import com.eldarex.caa.utils.factories.ScrollerFactory;
import com.eldarex.caa.utils.factories.StreamFactory;
import com.eldarex.caa.utils.factories.ViewFactory;
import com.eldarex.caa.web.WebViewUtils;
import com.eldarex.caa.webview.DpsAbstractWebView;
import com.eldarex.caa.webview.DpsWebViewClient;
import com.eldarex.caa.webview.DpsWebViewGestureListener;
import com.eldarex.caa.webview.DpsWebViewJavascriptInterface;
import com.eldarex.caa.webview.InAppBrowserFragment;
import com.eldarex.caa.webview.JavascriptEventToViewerGesture;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

/**
 * As new classes are added to the project that use injection, they must be
 * added to the "injects" section.
 */
@SuppressWarnings( { "FieldCanBeLocal", "UnusedDeclaration" })
@dagger.Module(injects = { ActivityLifecycleService.class, AlertUtils.class, AnalyticsAppStartCloseMonitor.class, AnalyticsApi.class, AnalyticsFolioController.class,
  AnalyticsOverlayTrackingMonitor.class, ApplicationOpenHelper.class, Article.class, ArticleContentViewController.class,
  ArticleInfoView.class, ArticleParse.class, ArticleViewController.class, AssetView.class, AuthenticationFragment.class, AuthenticationHandler.class,
  AuthenticationHandlerFactory.class, AuthProgressDialogFactory.class, BackgroundAudioService.class, BackgroundExecutor.class, BitmapFactory.class,
  BitmapPool.class, BitmapUtils.class, ButtonOverlayView.class, SettingsService.class, ContentFactory.class, ContentLifecycleDelegateFactory.class,
  ContentViewModel.class, CoverGridView.class, CoverView.class, CrossfadeOverlayView.class, CrossfadeView.class, CustomVideoControls.class,
  CustomVideoView.class, DeviceApi.class, ConfigurationApi.class, DeviceUtils.class, DialogApi.class, DirectEntitlementParser.class,
  DirectEntitlementService.class, DistributionService.class, DpsAbstractWebView.class, DpsWebViewClient.class, DpsWebViewGestureListener.class,
  DpsWebViewJavascriptInterface.class, EntitlementBannerView.class, EntitlementService.class, EntitlementXmlParser.class, ExternalIntentHandler.class,
  FileUtils.class, Folio.class, FolioActivity.class, FolioArchive.class, FolioDescriptorUtils.class, FolioFactory.class, FolioDataApi.class,
  FolioDownload.class, FolioOpenController.class, FolioParse.class, FolioPreviewProvider.class, FolioPreviewProviderDependencyFactory.class, FolioPurchase.class,
  FolioUpdate.class, FolioViewController.class, FolioViewModel.class, FolioViewUtils.class, FolioXmlReader.class, GetFolioInfo.class, FullscreenCustomVideoControls.class,
  FullscreenVideoActivity.class, HtmlLibraryFragment.class, HtmlLibraryView.class, HtmlAssetView.class, HttpUrlConnectionFactory.class, HttpUtils.class,
  ImageOverlayView.class, ImagePanOverlayView.class, ImageSequenceOverlayView.class, JavascriptEventToViewerGesture.class, JsApiMediator.class, JsonUtils.class,
  LibraryActivity.class, LibraryApi.class, LibraryApiMediator.class, LibraryModel.class, LibraryUpdate.class, LibraryViewModel.class,
  LoadPreview.class, LoggingService.class, MediaPlaybackManager.class, MediaUtils.class, MemoryManager.class, ModelObjectCache.class,
  MultiStateOverlayView.class, NativeLibraryFragment.class, NavigationController.class, NetworkUtils.class, NotificationHelper.class,
  OmnitureTracker.class, OperationFactory.class, OperationManager.class, OtherFolioPart.class, OverlayActionTasks.OpenLinkActionTask.class, OverlayActionTasks.ParallelActionTask.class,
  OverlayBindingActionService.class, OverlayStartTracker.class, OverlayTracker.class, PartDownload.class, PdfManager.class, PersistenceManager.class,
  PersistenceUtils.class, PreviewCachingStrategyFactory.class, PreferencesService.class, PurchasingServiceFactory.class, ReadingApi.class, ReadingApiMediator.class,
  RegisterReceipt.class, RendererFactory.class, RenditionUtils.class, ScrollableFrameOverlayView.class, ScrollerFactory.class,
  ScrollView2D.class, SdcardBrowserActivity.class, ViewerSdkService.SdkBinder.class, Section.class, SectionDownload.class, SectionUpdate.class, SettingsActivity.class, SettingsApi.class,
  SettingsFragment.class, SharedPreferencesFactory.class, SignalFactory.class, SignIn.class, SignOut.class, StorageLocation.class, StorageLocationFactory.class,
  StorageSelectorFragment.class, StorageUtils.class, InAppBrowserFragment.class, SlideshowAnimator.class, StackDownloadManager.class, StreamFactory.class, Subscription.class,
  Subscribe.class, TransactionApi.class, ThreadUtils.class,
  TocListAdapter.class, TocListView.class, TocListItemView.class, TrackerService.class, TrackerServiceUtils.class, UpgradeHelper.class,
  VideoOverlayTracker.class, VideoOverlayView.class, VideoOverlayViewModel.class, ViewControllerFactory.class, ViewerSdkService.class,
  ViewFactory.class, ViewFolio.class, WebOverlayView.class, WebViewActivity.class, WebViewUtils.class }, library = true, staticInjections = { BitmapFactory.class, FolioViewUtils.class,
    BaseFolioDownload.class, BaseSectionDownload.class, FolioArchive.class, Article.class, Folio.class, MuPdfLibrary.class, OtherFolioPart.class, Section.class,
    SignalingHashMap.class, SignalingArrayList.class, Subscription.class, ARApp.class })
public class ApplicationModule {

  // Set only by the one-argument constructor. Every provider except provideAnimatorSetFactory,
  // provideConnectivityManager, provideImageLoader and provideScheduledExecutor uses it, so those
  // others are the only ones that work while it is null.
  private MainApplication _app;

  // Stores the application that the Application, MainApplication and Context providers hand out
  // and that other providers use to reach the graph.
  public ApplicationModule(MainApplication application) {
    _app = application;
  }

  // No-parameter constructor used by the generated module adapter.
  public ApplicationModule() {

  }

  // Unscoped: it returns the stored field each time, so every call yields the same object without
  // singleton caching.
  @Provides
  Application provideApplication() {
    return _app;
  }

  // Same object as provideApplication, typed as MainApplication for callers that need its own
  // methods such as getApplicationGraph().
  @Provides
  MainApplication provideMainApplication() {
    return _app;
  }

  // Same object again, offered as a plain Context; the ApplicationOpenHelper provider receives its
  // Context through this binding.
  @Provides
  Context provideContext() {
    return _app;
  }

  @Provides
  ObjectGraph provideGraph() {
    // Reads the graph from the application on each request, so it returns whatever graph the
    // application holds at that moment.
    return _app.getApplicationGraph();
  }

  @Provides
  Resources provideResources() {
    // Asks the application for its Resources on every request, since this provider has no
    // singleton scope.
    return _app.getResources();
  }

  @Provides
  @Singleton
  ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
    // Registers the helper class with ORMLite's OpenHelperManager before getHelper, so the manager
    // knows which helper class to build for this context.
    OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
    // ORMLite's manager keeps one shared helper and counts references to it, creating the helper
    // on first request and handing back the same one afterwards.
    ApplicationOpenHelper helper = OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);

    // ORMLite, not Dagger, constructs the helper, so its @Inject fields are filled here through
    // the application graph. This is why ApplicationOpenHelper sits in the injects list.
    _app.getApplicationGraph().inject(helper);

    return helper;
  }

  @Provides
  @Singleton
  DownloadManager provideDownloadManager() {
    // StackDownloadManager is the implementation behind the DownloadManager type; it receives the
    // application object and is built once per graph.
    return new StackDownloadManager(_app);
  }

  @Provides
  @Singleton
  AnimatorSetFactory provideAnimatorSetFactory() {
    // Plain construction with no dependencies; the @Singleton scope makes this one instance shared
    // across the graph.
    return new AnimatorSetFactory();
  }

  @Provides
  @Singleton
  ConnectivityManager provideConnectivityManager() {
    // Takes the context from the static MainApplication.getAppContext() rather than _app, then
    // casts the system service to ConnectivityManager.
    return (ConnectivityManager)MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  @Provides
  @Singleton
  AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService) {
    // Picks the implementation from settings: the graph's DistributionService when
    // isAdobeContentViewer() is true, otherwise its EntitlementService. Both are fetched from the
    // application graph, so each must be an AuthenticationProvider the graph can build. With
    // singleton scope, the choice is made once, and a later settings change does not switch it.
    return settingsService.isAdobeContentViewer() ?
        _app.getApplicationGraph().get(DistributionService.class) :
        _app.getApplicationGraph().get(EntitlementService.class);
  }

  @Provides
  @Singleton
  ImageLoader provideImageLoader() {
    // Get application context
    Context context = MainApplication.getAppContext();

    // Default display options keep images in a disk cache but not in memory, so repeated displays
    // re-decode from disk instead of holding bitmaps.
    DisplayImageOptions options = new DisplayImageOptions.Builder()
        .cacheOnDisc(true)
        .cacheInMemory(false)
        .build();

    // Loader threads run two steps below normal priority (5 minus 2, so 3), keeping image loading
    // behind UI work. The disk cache has no size limit and lives in the app's own cache directory.
    // LIFO ordering loads the most recently requested image first.
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .threadPriority(Thread.NORM_PRIORITY - 2)
        .defaultDisplayImageOptions(options)
        .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context),
            // Strip the query string so the cache file name ignores it
            new Md5FileNameGenerator() {
              @Override
              public String generate(String imageUri) {
                // For example, "covers/a.jpg?v=2" becomes "covers/a.jpg", so URIs that differ only
                // in their query share one cached file.
                int queryStart = imageUri.indexOf("?");
                // indexOf returns -1 when there is no '?', and the URI then goes through
                // unchanged; a '?' at position 0 leaves an empty string.
                if (queryStart >= 0) {
                  imageUri = imageUri.substring(0, queryStart);
                }
                // The parent generator hashes the trimmed URI with MD5 to produce the cache file
                // name.
                return super.generate(imageUri);
              }
            }))
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .build();

    // Initialize ImageLoader with configuration.
    ImageLoader.getInstance()
        .init(config);
    // init acts on the library-wide singleton. This provider's @Singleton scope keeps it from
    // reaching init again within the graph, and the same global instance is returned.
    return ImageLoader.getInstance();
  }

  @Provides
  @Singleton
  ScheduledExecutorService provideScheduledExecutor() {
    // A pool with a core of six threads, created through ThreadUtils.getNamedThreadFactory with
    // the label "ScheduledExecutor". Singleton scope means one pool per graph shared by every
    // injected user.
    return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
  }
}
