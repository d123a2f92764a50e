/*
 * Tests the bridge between the library web page and the app's services. setUp stores two folios
 * before launching the library activity, then marks the page ready so that its _initialize message
 * is sent. The tests then change the library model, call service methods through LibraryAPIActions
 * events built by call, and broadcast connectivity changes. They read what reached the page
 * through TestBridge's lastSent and lastUpdate, and they check analytics calls through log lines
 * under the Dps.ANALYTICS tag.
 */
package com.eldarex.caa.jsapi;

import static com.eldarex.caa.TestBridge.lastSent;
import static com.eldarex.caa.TestBridge.lastUpdate;
import static com.eldarex.caa.TestBridge.send;
import static com.eldarex.caa.TestBridge.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eldarex.caa.LibraryActivity;
import com.eldarex.caa.MainApplication;
import com.eldarex.caa.TestBridge;
import com.eldarex.caa.library.model.LibraryModel;
import com.eldarex.caa.model.Folio;
import com.eldarex.caa.persistence.ApplicationOpenHelper;

import dagger.ObjectGraph;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LibraryApiMediatorTest {
    private MainApplication _app;
    private ObjectGraph _graph;
    private ActivityController<LibraryActivity> _controller;
    private WebView _libraryView;

    @Before
    public void setUp() throws Exception {
        _app = (MainApplication) RuntimeEnvironment.getApplication();
        _graph = _app.getApplicationGraph();
        // The folios are stored before the activity is built, so the library already holds them
        // when the page initializes.
        _graph.get(ApplicationOpenHelper.class).getDao(Folio.class).createOrUpdate(new Folio("f1", "First", "/none"));
        _graph.get(ApplicationOpenHelper.class).getDao(Folio.class).createOrUpdate(new Folio("f2", "Second", "/none"));
        _controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        _libraryView = (WebView) ((ViewGroup) _controller.get().findViewById(android.R.id.content)).getChildAt(0);
        TestBridge.ready(_libraryView, "LibraryAPIReady");
    }

    @Test
    public void readyPageIsSentEveryServicesState() throws Exception {
        JSONArray init = lastSent(_libraryView, "_initialize");
        // Eight services are initialized; the four checked in the loop at the end carry one key
        // each.
        assertEquals(8, init.length());
        JSONArray folios = service(init, "libraryService").getJSONObject("update").getJSONArray("folioMap");
        // Folios are matched as substrings of the serialized array, so their order does not
        // matter.
        assertTrue(folios.toString().contains("{\"id\":\"f1\",\"title\":\"First\"}"));
        assertTrue(folios.toString().contains("{\"id\":\"f2\",\"title\":\"Second\"}"));
        assertFalse(service(init, "authenticationService").getJSONObject("update").getBoolean("isUserAuthenticated"));
        assertEquals("com.eldarex.caa", service(init, "configurationService").getJSONObject("update").getString("applicationID"));
        assertEquals("2.0", service(init, "configurationService").getJSONObject("update").getString("adobeApplicationVersion"));
        JSONObject device = service(init, "deviceService").getJSONObject("update");
        assertFalse(device.getBoolean("isPurchasingEnabled"));
        assertTrue(device.getBoolean("isOnline"));
        assertEquals("Android 15", device.getString("os"));
        for (String path : new String[] { "transactionService", "dialogService", "analyticsService", "settingsService" }) {
            assertEquals(1, service(init, path).length());
        }
    }

    @Test
    public void libraryChangesReachThePage() throws Exception {
        LibraryModel libraryModel = _graph.get(LibraryModel.class);
        // Putting a folio into the model's map sends an add for libraryService.folioMap.
        libraryModel.getFolios().put("f3", new Folio("f3", "Third", "/none"));
        JSONObject added = lastUpdate(_libraryView);
        assertEquals("libraryService.folioMap", added.getString("path"));
        assertEquals("Third", added.getJSONArray("add").getJSONObject(0).getString("title"));

        // Removing a folio sends its id in a remove list; renaming the removed folio must send
        // nothing scoped to it, so the last path stays the map path from the removal.
        Folio removed = libraryModel.getFolios().remove("f1");
        assertEquals("[\"f1\"]", lastUpdate(_libraryView).getJSONArray("remove").toString());
        removed.setTitle("Gone");
        assertEquals("libraryService.folioMap", lastUpdate(_libraryView).getString("path"));

        // Renaming a folio that is still in the map sends an update scoped to its entry by id.
        libraryModel.getFolios().get("f2").setTitle("Renamed");
        JSONObject retitled = lastUpdate(_libraryView);
        assertEquals("libraryService.folioMap['f2']", retitled.getString("path"));
        assertEquals("Renamed", retitled.getJSONObject("update").getString("title"));
    }

    @Test
    public void aClosedPageIsSentNoMoreUpdates() throws Exception {
        // After destroy, a model edit must leave the page's last loaded URL unchanged, the test's
        // sign that nothing was sent.
        _controller.pause().stop().destroy();
        String last = shadowOf(_libraryView).getLastLoadedUrl();
        _graph.get(LibraryModel.class).getFolios().get("f2").setTitle("Renamed");
        assertEquals(last, shadowOf(_libraryView).getLastLoadedUrl());
    }

    private void call(String path, String data) {
        // Wraps one call action in the event envelope the page sends; data is inserted as raw
        // JSON, so it must already be a valid object.
        send(_libraryView, "{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":[{\"action\":\"call\",\"path\":\"" + path
                + "\",\"data\":" + data + "}]}}");
    }

    @Test
    public void canOpenUrlAnswersItsCallbackAndActionsGoByDestination() throws Exception {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(_app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")), browser);

        call("configurationService", "{\"method\":\"canOpenURL\",\"url\":\"http://example.com/\",\"callbackId\":\"7\"}");
        JSONObject reply = lastUpdate(_libraryView);
        assertEquals("configurationService", reply.getString("path"));
        assertEquals("7", reply.getJSONObject("update").getString("callbackId"));
        assertTrue(reply.getJSONObject("update").getBoolean("urlCanBeOpened"));

        // A path under configurationService, such as configurationService.sub, still reaches that
        // service.
        call("configurationService.sub", "{\"method\":\"canOpenURL\",\"url\":\"nothing://here\",\"callbackId\":\"8\"}");
        assertFalse(lastUpdate(_libraryView).getJSONObject("update").getBoolean("urlCanBeOpened"));

        String last = shadowOf(_libraryView).getLastLoadedUrl();
        // A call without callbackId and a call to an unknown service must both send nothing to the
        // page.
        call("configurationService", "{\"method\":\"canOpenURL\",\"url\":\"http://example.com/\"}");
        call("noSuchService", "{\"method\":\"canOpenURL\",\"url\":\"http://example.com/\",\"callbackId\":\"9\"}");
        assertEquals(last, shadowOf(_libraryView).getLastLoadedUrl());
    }

    private List<ShadowLog.LogItem> analyticsLog() {
        return ShadowLog.getLogsForTag("Dps.ANALYTICS");
    }

    @Test
    public void analyticsCallsReachTheTracker() {
        call("analyticsService", "{\"method\":\"trackPurchaseStart\",\"event\":{\"variables\":{\"productId\":\"p1\","
                + "\"entitlementCategory\":\"subscription\",\"purchasePrice\":\"1.99\",\"customVariable2\":\"c2\"}}}");
        // purchaseType comes from entitlementCategory in upper case; for purchase start the price
        // is sent but not logged, while customVariable2 is logged.
        assertEquals("FOLIO_PURCHASE_START purchaseType=SUBSCRIPTION productId=p1 customVariable2=c2", analyticsLog().get(0).msg);

        call("analyticsService", "{\"method\":\"trackPurchaseComplete\",\"event\":{\"variables\":{\"productId\":\"p1\","
                + "\"purchasePrice\":\"1.99\"}}}");
        // Without entitlementCategory the type is UNKNOWN, and purchase complete does log the
        // price.
        assertEquals("FOLIO_PURCHASE_COMPLETE purchaseType=UNKNOWN productId=p1 purchasePrice=1.99", analyticsLog().get(1).msg);

        call("analyticsService", "{\"method\":\"trackCustomEvent\",\"event\":{\"analyticsEvent\":\"customEvent3\","
                + "\"variables\":{\"stackId\":\"s1\"}}}");
        // The custom event name is logged in upper case with an underscore before its number.
        assertEquals("CUSTOM_EVENT3 stackId=s1", analyticsLog().get(2).msg);

        // customEvent11 produces no log line, so the count stays at three.
        call("analyticsService", "{\"method\":\"trackCustomEvent\",\"event\":{\"analyticsEvent\":\"customEvent11\",\"variables\":{}}}");
        assertEquals(3, analyticsLog().size());
    }

    @Test
    public void connectivityChangesReachThePage() throws Exception {
        ConnectivityManager connectivityManager = (ConnectivityManager) _app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        _app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // TestBridge.idle runs the queued work so the receiver's update reaches the page before it
        // is read.
        TestBridge.idle();

        JSONObject update = lastUpdate(_libraryView);
        assertEquals("deviceService", update.getString("path"));
        assertFalse(update.getJSONObject("update").getBoolean("isOnline"));
        // A disconnected Wi-Fi network reports offline with network type UNKNOWN, while the
        // connected one below reports WIFI.
        assertEquals("UNKNOWN", update.getJSONObject("update").getString("networkType"));

        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        _app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBridge.idle();
        assertEquals("WIFI", lastUpdate(_libraryView).getJSONObject("update").getString("networkType"));
    }
}
