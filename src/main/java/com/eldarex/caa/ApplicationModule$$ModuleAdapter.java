/*
 * Connects ApplicationModule's provider methods to Dagger 1's object graph. The adapter declares
 * which classes the module allows the graph to members-inject and which classes get static
 * injection. getBindings then fills a map from fully qualified type name to one Binding per
 * provider method. Each nested binding keeps the module instance, and its get() forwards to the
 * matching ApplicationModule method. Bindings whose provider takes an argument first resolve it
 * through the Linker in attach and report it in getDependencies, so attach must run before get.
 * The third super-constructor argument of each binding decides whether the linker caches its
 * result as a singleton.
 */
package com.eldarex.caa;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.eldarex.caa.auth.AuthenticationProvider;
import com.eldarex.caa.configuration.SettingsService;
import com.eldarex.caa.content.overlays.AnimatorSetFactory;
import com.eldarex.caa.folioview.controller.FolioViewUtils;
import com.eldarex.caa.image.BitmapFactory;
import com.eldarex.caa.library.operation.BaseFolioDownload;
import com.eldarex.caa.library.operation.BaseSectionDownload;
import com.eldarex.caa.library.operation.DownloadManager;
import com.eldarex.caa.library.operation.FolioArchive;
import com.eldarex.caa.model.Article;
import com.eldarex.caa.model.Folio;
import com.eldarex.caa.model.OtherFolioPart;
import com.eldarex.caa.model.Section;
import com.eldarex.caa.model.Subscription;
import com.eldarex.caa.pdf.MuPdfLibrary;
import com.eldarex.caa.persistence.ApplicationOpenHelper;
import com.eldarex.caa.signal.collection.SignalingArrayList;
import com.eldarex.caa.signal.collection.SignalingHashMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * Extends Dagger 1's ModuleAdapter for ApplicationModule; the module field that getBindings passes
 * to every binding is inherited from that base class, not declared here.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Members-injection keys, each "members/" followed by a class's binary name, with nested classes
   * joined by "$" as in OverlayActionTasks$OpenLinkActionTask. The graph accepts inject() on an
   * instance only if its class appears here. The list also names classes outside this package,
   * such as ViewerSdkService and StorageUtils.
   */
  private static final String[] INJECTS = { "members/com.eldarex.caa.utils.ActivityLifecycleService", "members/com.eldarex.caa.utils.AlertUtils", "members/com.eldarex.caa.analytics.AnalyticsAppStartCloseMonitor", "members/com.eldarex.caa.jsapi.AnalyticsApi", "members/com.eldarex.caa.analytics.AnalyticsFolioController", "members/com.eldarex.caa.analytics.AnalyticsOverlayTrackingMonitor", "members/com.eldarex.caa.persistence.ApplicationOpenHelper", "members/com.eldarex.caa.model.Article", "members/com.eldarex.caa.folioview.controller.ArticleContentViewController", "members/com.eldarex.caa.folioview.view.ArticleInfoView", "members/com.eldarex.caa.library.operation.ArticleParse", "members/com.eldarex.caa.folioview.controller.ArticleViewController", "members/com.eldarex.caa.content.AssetView", "members/com.eldarex.caa.auth.AuthenticationFragment", "members/com.eldarex.caa.auth.AuthenticationHandler", "members/com.eldarex.caa.auth.AuthenticationHandlerFactory", "members/com.eldarex.caa.auth.AuthProgressDialogFactory", "members/com.eldarex.caa.content.overlays.BackgroundAudioService", "members/com.eldarex.caa.utils.concurrent.BackgroundExecutor", "members/com.eldarex.caa.image.BitmapFactory", "members/com.eldarex.caa.image.BitmapPool", "members/com.eldarex.caa.utils.BitmapUtils", "members/com.eldarex.caa.content.overlays.ButtonOverlayView", "members/com.eldarex.caa.configuration.SettingsService", "members/com.eldarex.caa.content.ContentFactory", "members/com.eldarex.caa.content.delegates.ContentLifecycleDelegateFactory", "members/com.eldarex.caa.folioview.model.ContentViewModel", "members/com.eldarex.caa.library.CoverGridView", "members/com.eldarex.caa.library.CoverView", "members/com.eldarex.caa.content.overlays.CrossfadeOverlayView", "members/com.eldarex.caa.content.CrossfadeView", "members/com.eldarex.caa.content.overlays.CustomVideoControls", "members/com.eldarex.caa.content.overlays.CustomVideoView", "members/com.eldarex.caa.jsapi.DeviceApi", "members/com.eldarex.caa.jsapi.ConfigurationApi", "members/com.eldarex.caa.utils.DeviceUtils", "members/com.eldarex.caa.jsapi.DialogApi", "members/com.eldarex.caa.entitlement.DirectEntitlementParser", "members/com.eldarex.caa.entitlement.DirectEntitlementService", "members/com.eldarex.caa.distribution.DistributionService", "members/com.eldarex.caa.webview.DpsAbstractWebView", "members/com.eldarex.caa.webview.DpsWebViewClient", "members/com.eldarex.caa.webview.DpsWebViewGestureListener", "members/com.eldarex.caa.webview.DpsWebViewJavascriptInterface", "members/com.eldarex.caa.library.EntitlementBannerView", "members/com.eldarex.caa.entitlement.EntitlementService", "members/com.eldarex.caa.entitlement.EntitlementXmlParser", "members/com.eldarex.caa.utils.ExternalIntentHandler", "members/com.eldarex.caa.utils.FileUtils", "members/com.eldarex.caa.model.Folio", "members/com.eldarex.caa.folioview.FolioActivity", "members/com.eldarex.caa.library.operation.FolioArchive", "members/com.eldarex.caa.utils.FolioDescriptorUtils", "members/com.eldarex.caa.model.FolioFactory", "members/com.eldarex.caa.jsapi.FolioDataApi", "members/com.eldarex.caa.library.operation.FolioDownload", "members/com.eldarex.caa.library.FolioOpenController", "members/com.eldarex.caa.library.operation.FolioParse", "members/com.eldarex.caa.library.preview.FolioPreviewProvider", "members/com.eldarex.caa.library.preview.FolioPreviewProviderDependencyFactory", "members/com.eldarex.caa.library.operation.FolioPurchase", "members/com.eldarex.caa.library.operation.FolioUpdate", "members/com.eldarex.caa.folioview.controller.FolioViewController", "members/com.eldarex.caa.folioview.model.FolioViewModel", "members/com.eldarex.caa.folioview.controller.FolioViewUtils", "members/com.eldarex.caa.foliomodel.parser.FolioXmlReader", "members/com.eldarex.caa.library.operation.GetFolioInfo", "members/com.eldarex.caa.content.overlays.FullscreenCustomVideoControls", "members/com.eldarex.caa.content.overlays.FullscreenVideoActivity", "members/com.eldarex.caa.HtmlLibraryFragment", "members/com.eldarex.caa.library.HtmlLibraryView", "members/com.eldarex.caa.content.HtmlAssetView", "members/com.eldarex.caa.net.HttpUrlConnectionFactory", "members/com.eldarex.caa.utils.HttpUtils", "members/com.eldarex.caa.content.overlays.ImageOverlayView", "members/com.eldarex.caa.content.overlays.ImagePanOverlayView", "members/com.eldarex.caa.content.overlays.ImageSequenceOverlayView", "members/com.eldarex.caa.webview.JavascriptEventToViewerGesture", "members/com.eldarex.caa.jsapi.JsApiMediator", "members/com.eldarex.caa.utils.JsonUtils", "members/com.eldarex.caa.LibraryActivity", "members/com.eldarex.caa.jsapi.LibraryApi", "members/com.eldarex.caa.jsapi.LibraryApiMediator", "members/com.eldarex.caa.library.model.LibraryModel", "members/com.eldarex.caa.library.operation.LibraryUpdate", "members/com.eldarex.caa.library.model.LibraryViewModel", "members/com.eldarex.caa.library.operation.LoadPreview", "members/com.eldarex.caa.logging.LoggingService", "members/com.eldarex.caa.content.MediaPlaybackManager", "members/com.eldarex.caa.utils.MediaUtils", "members/com.eldarex.caa.content.MemoryManager", "members/com.eldarex.caa.persistence.ModelObjectCache", "members/com.eldarex.caa.content.overlays.MultiStateOverlayView", "members/com.eldarex.caa.NativeLibraryFragment", "members/com.eldarex.caa.folioview.controller.NavigationController", "members/com.eldarex.caa.utils.NetworkUtils", "members/com.eldarex.caa.utils.NotificationHelper", "members/com.eldarex.caa.analytics.OmnitureTracker", "members/com.eldarex.caa.library.operation.OperationFactory", "members/com.eldarex.caa.library.operation.OperationManager", "members/com.eldarex.caa.model.OtherFolioPart", "members/com.eldarex.caa.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", "members/com.eldarex.caa.content.overlays.binding.OverlayActionTasks$ParallelActionTask", "members/com.eldarex.caa.content.overlays.binding.OverlayBindingActionService", "members/com.eldarex.caa.analytics.overlays.OverlayStartTracker", "members/com.eldarex.caa.analytics.overlays.OverlayTracker", "members/com.eldarex.caa.library.operation.PartDownload", "members/com.eldarex.caa.pdf.PdfManager", "members/com.eldarex.caa.persistence.PersistenceManager", "members/com.eldarex.caa.library.operation.PersistenceUtils", "members/com.eldarex.caa.library.PreviewCachingStrategyFactory", "members/com.eldarex.caa.utils.PreferencesService", "members/com.eldarex.caa.purchasing.PurchasingServiceFactory", "members/com.eldarex.caa.jsapi.ReadingApi", "members/com.eldarex.caa.jsapi.ReadingApiMediator", "members/com.eldarex.caa.library.operation.RegisterReceipt", "members/com.eldarex.caa.content.RendererFactory", "members/com.eldarex.caa.utils.RenditionUtils", "members/com.eldarex.caa.content.overlays.ScrollableFrameOverlayView", "members/com.eldarex.caa.utils.factories.ScrollerFactory", "members/com.eldarex.caa.folioview.view.ScrollView2D", "members/com.eldarex.caa.placeholder.SdcardBrowserActivity", "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder", "members/com.eldarex.caa.model.Section", "members/com.eldarex.caa.library.operation.SectionDownload", "members/com.eldarex.caa.library.operation.SectionUpdate", "members/com.eldarex.caa.library.settings.SettingsActivity", "members/com.eldarex.caa.jsapi.SettingsApi", "members/com.eldarex.caa.library.settings.SettingsFragment", "members/com.eldarex.caa.utils.SharedPreferencesFactory", "members/com.eldarex.caa.signal.SignalFactory", "members/com.eldarex.caa.library.operation.SignIn", "members/com.eldarex.caa.library.operation.SignOut", "members/com.eldarex.caa.utils.StorageLocation", "members/com.eldarex.caa.utils.StorageLocationFactory", "members/com.eldarex.caa.library.settings.StorageSelectorFragment", "members/com.nostra13.universalimageloader.utils.StorageUtils", "members/com.eldarex.caa.webview.InAppBrowserFragment", "members/com.eldarex.caa.content.overlays.SlideshowAnimator", "members/com.eldarex.caa.library.operation.StackDownloadManager", "members/com.eldarex.caa.utils.factories.StreamFactory", "members/com.eldarex.caa.model.Subscription", "members/com.eldarex.caa.library.operation.Subscribe", "members/com.eldarex.caa.jsapi.TransactionApi", "members/com.eldarex.caa.utils.concurrent.ThreadUtils", "members/com.eldarex.caa.folioview.toc.TocListAdapter", "members/com.eldarex.caa.folioview.toc.TocListView", "members/com.eldarex.caa.folioview.toc.TocListItemView", "members/com.eldarex.caa.analytics.TrackerService", "members/com.eldarex.caa.analytics.TrackerServiceUtils", "members/android.support.v4.util.TimeUtils", "members/com.eldarex.caa.persistence.UpgradeHelper", "members/com.eldarex.caa.analytics.overlays.VideoOverlayTracker", "members/com.eldarex.caa.content.overlays.VideoOverlayView", "members/com.eldarex.caa.folioview.model.VideoOverlayViewModel", "members/com.eldarex.caa.folioview.controller.ViewControllerFactory", "members/com.adobe.dps.sdk.ViewerSdkService", "members/com.eldarex.caa.utils.factories.ViewFactory", "members/com.eldarex.caa.library.operation.ViewFolio", "members/com.eldarex.caa.content.overlays.web.WebOverlayView", "members/com.eldarex.caa.WebViewActivity", "members/com.eldarex.caa.web.WebViewUtils" };
  private static final Class<?>[] STATIC_INJECTIONS = { BitmapFactory.class, FolioViewUtils.class, BaseFolioDownload.class, BaseSectionDownload.class, FolioArchive.class, Article.class, Folio.class, MuPdfLibrary.class, OtherFolioPart.class, Section.class, SignalingHashMap.class, SignalingArrayList.class, Subscription.class, ARApp.class };
  private static final Class<?>[] INCLUDES = {  };

  public ApplicationModule$$ModuleAdapter() {
    // Arguments follow ModuleAdapter's order: injectable keys, static injections, overrides false
    // so these bindings cannot replace bindings from other modules, includes, complete true so
    // every dependency must resolve at validation, and library true so bindings nobody injects are
    // not reported as unused.
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Builds the module through its no-argument constructor, which leaves the module's _app field
   * unset.
   */
  @Override protected ApplicationModule newModule() {
    return new ApplicationModule();
  }

  /**
   * Each key is the type name a caller requests, and it must equal the provide key its binding
   * passes to its super constructor. For example, a request for Context looks up
   * "android.content.Context" and reaches ProvideContextProvidesAdapter. Map.put keeps only the
   * last value for a repeated key, so two providers of the same type would silently collapse into
   * one.
   */
  @Override public void getBindings(Map<String, Binding<?>> map) {
    // Application, MainApplication and Context go in under three separate keys, yet all three
    // providers return the module's same _app object.
    map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.put("com.eldarex.caa.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    // The key is just the ApplicationOpenHelper type name; the provider method's "provides"
    // spelling plays no part in lookup.
    map.put("com.eldarex.caa.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    map.put("com.eldarex.caa.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    map.put("com.eldarex.caa.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    // AuthenticationProvider needs SettingsService, which no entry in this map supplies, so the
    // linker resolves it from the rest of the graph during attach.
    map.put("com.eldarex.caa.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * Singleton binding for ScheduledExecutorService. The linker wraps singleton bindings and caches
   * the first result, so provideScheduledExecutor runs at most once per graph and every injection
   * point shares one pool.
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService> implements Provider<ScheduledExecutorService> {
    /**
     * The module whose provider method get() calls; fixed at construction and shared by no other
     * binding state.
     */
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // Arguments: the provide key, null members key because this binding does not members-inject
      // what it returns, true for singleton scope, and the provider method name that appears in
      // linker error messages.
      super("java.util.concurrent.ScheduledExecutorService", null, true, "com.eldarex.caa.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      // Marks the binding as library, so full-graph validation does not complain when nothing in
      // the graph asks for an executor.
      setLibrary(true);
    }

    /**
     * Each direct call of provideScheduledExecutor builds a new pool; only the linker's singleton
     * wrapper around this binding makes the result shared.
     */
    @Override public ScheduledExecutorService get() {
      return module.provideScheduledExecutor();
    }
  }

  /**
   * Singleton binding for ImageLoader. provideImageLoader configures and initializes the
   * library-wide loader, so the cache keeps that setup from running again on later requests.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader> implements Provider<ImageLoader> {
    private final ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "com.eldarex.caa.ApplicationModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ImageLoader get() {
      // No dependencies to resolve, so this binding needs no attach or getDependencies override.
      return module.provideImageLoader();
    }
  }

  /**
   * One of two bindings in this adapter whose provider takes an argument. It must obtain
   * SettingsService through the linker before get() can build the AuthenticationProvider.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;

    /**
     * Set by attach and null until then, so calling get() before the linker has attached this
     * binding throws a NullPointerException.
     */
    private Binding<SettingsService> settingsService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("com.eldarex.caa.auth.AuthenticationProvider", null, true, "com.eldarex.caa.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Requests the SettingsService binding and names ApplicationModule as the requirer, which
      // the linker uses in its error message if the binding cannot be found.
      settingsService = (Binding<SettingsService>) linker.requestBinding("com.eldarex.caa.configuration.SettingsService", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      // Lists SettingsService as a get-time dependency so the linker links and checks it before
      // this binding is used; injectMembers stays untouched because the returned provider is not
      // members-injected here.
      get.add(settingsService);
    }

    @Override public AuthenticationProvider get() {
      // Fetches SettingsService at call time and hands it to the module. Because the binding is a
      // singleton, this runs once and the implementation chosen then is kept for the graph's life.
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  /**
   * Singleton binding for the system ConnectivityManager; no dependencies, so get() is the only
   * override beyond construction.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager> implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      super("android.net.ConnectivityManager", null, true, "com.eldarex.caa.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    /**
     * The module reads the system service through a static application context, not through a
     * graph dependency, so nothing is reported in getDependencies.
     */
    @Override public ConnectivityManager get() {
      return module.provideConnectivityManager();
    }
  }

  /**
   * Singleton binding, so all injection points share one AnimatorSetFactory instance.
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory> implements Provider<AnimatorSetFactory> {
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      super("com.eldarex.caa.content.overlays.AnimatorSetFactory", null, true, "com.eldarex.caa.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      setLibrary(true);
    }

    @Override public AnimatorSetFactory get() {
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * Singleton binding keyed by the DownloadManager type. Callers never see which concrete class
   * the module returns behind it.
   */
  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager> implements Provider<DownloadManager> {
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      super("com.eldarex.caa.library.operation.DownloadManager", null, true, "com.eldarex.caa.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public DownloadManager get() {
      return module.provideDownloadManager();
    }
  }

  /**
   * Singleton binding for the database helper, built from the graph's Context binding. Caching
   * matters here because the provider both obtains the helper and members-injects it.
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
    private final ApplicationModule module;

    /**
     * Filled by attach; get() relies on attach having run first, as with the authentication
     * binding above.
     */
    private Binding<Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      super("com.eldarex.caa.persistence.ApplicationOpenHelper", null, true, "com.eldarex.caa.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Resolves the Context binding, which this same module supplies through
      // ProvideContextProvidesAdapter under the key "android.content.Context".
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      // Declaring Context as a dependency lets the linker fail at validation time, not at first
      // use, if no Context binding exists.
      get.add(appContext);
    }

    @Override public ApplicationOpenHelper get() {
      // Passes the resolved Context into the module, whose provider then injects the helper
      // through the application graph before returning it.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * Unscoped binding, with false as the third argument, so each injection calls provideResources
   * again and asks the application for its Resources every time.
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // Marked unscoped even though the application normally returns the same Resources object. No
      // caching happens in this binding.
      super("android.content.res.Resources", null, false, "com.eldarex.caa.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      return module.provideResources();
    }
  }

  /**
   * Unscoped binding that hands out the application's own ObjectGraph, letting injected classes
   * look up or inject further objects at run time.
   */
  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph> implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      super("dagger.ObjectGraph", null, false, "com.eldarex.caa.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ObjectGraph get() {
      // Delegates on every request, so callers get whatever graph the application holds at the
      // moment of the call.
      return module.provideGraph();
    }
  }

  /**
   * Unscoped binding for Context. The Application and MainApplication bindings below return the
   * same object under different types.
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      super("android.content.Context", null, false, "com.eldarex.caa.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideContext();
    }
  }

  /**
   * Unscoped binding for the concrete MainApplication type, for classes that need its own methods,
   * not just Context.
   */
  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication> implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      super("com.eldarex.caa.MainApplication", null, false, "com.eldarex.caa.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public MainApplication get() {
      return module.provideMainApplication();
    }
  }

  /**
   * Unscoped binding for the framework Application type. Like Context and MainApplication, it
   * resolves to the module's _app.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application> implements Provider<Application> {
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      super("android.app.Application", null, false, "com.eldarex.caa.ApplicationModule.provideApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Application get() {
      return module.provideApplication();
    }
  }
}
