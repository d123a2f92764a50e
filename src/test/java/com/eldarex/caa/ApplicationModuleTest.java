/*
 * Robolectric tests that call each ApplicationModule provider directly on the running
 * MainApplication and check what it returns. The first test covers the application in its several
 * types, the graph, resources, the database helper, the download manager, animators, connectivity,
 * the executor and the image loader. The second test checks that the settings service decides
 * which authentication provider the module builds.
 */
package com.eldarex.caa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.eldarex.caa.auth.AuthenticationProvider;
import com.eldarex.caa.configuration.SettingsService;
import com.eldarex.caa.distribution.DistributionService;
import com.eldarex.caa.entitlement.EntitlementService;
import com.eldarex.caa.library.operation.StackDownloadManager;
import com.eldarex.caa.model.Folio;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationModuleTest {
    @Test
    public void everyProviderGivesAWorkingObject() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ApplicationModule module = new ApplicationModule(app);

        assertSame(app, module.provideApplication());
        assertSame(app, module.provideContext());
        assertSame(app, module.provideMainApplication());
        assertSame(app.getApplicationGraph(), module.provideGraph());
        assertNotNull(module.provideResources().getConfiguration());
        // Querying the table opens the database, which runs ApplicationOpenHelper.onCreate on a
        // fresh database, so the folio table must exist.
        assertTrue(module.providesApplicationOpenHelper(app).getDao(Folio.class).isTableExists());
        assertTrue(module.provideDownloadManager() instanceof StackDownloadManager);
        assertNotNull(module.provideAnimatorSetFactory());
        assertNotNull(module.provideConnectivityManager().getActiveNetworkInfo());
        // With default settings, the module must build an EntitlementService.
        assertTrue(module.provideAuthenticationProvider(new SettingsService(app)) instanceof EntitlementService);
        // Submitting a task and waiting for its result shows that the executor actually runs work,
        // not just that it exists.
        assertEquals(42, (int) module.provideScheduledExecutor().submit(() -> 42).get());

        DiscCacheAware discCache = module.provideImageLoader().getDiscCache();
        // The disc cache key ignores the query string: two URLs that differ only in v= share one
        // entry, while URLs with different paths do not.
        assertEquals(discCache.get("http://host/cover.jpg?v=1"), discCache.get("http://host/cover.jpg?v=2"));
        assertNotEquals(discCache.get("http://host/cover.jpg"), discCache.get("http://host/back.jpg"));
    }

    @Test
    public void theSettingsChooseTheAuthenticationProvider() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The anonymous subclass forces the settings flag to true, which makes the module choose
        // the other provider.
        SettingsService contentViewer = new SettingsService(app) {
            @Override
            public boolean isAdobeContentViewer() {
                return true;
            }
        };
        AuthenticationProvider provider = new ApplicationModule(app).provideAuthenticationProvider(contentViewer);
        assertTrue(provider instanceof DistributionService);
        // The provider built here must refuse sign-in and then still report no authenticated user.
        assertFalse(provider.signIn("reader@example.com", "secret"));
        assertFalse(provider.isAuthenticated());
    }
}
