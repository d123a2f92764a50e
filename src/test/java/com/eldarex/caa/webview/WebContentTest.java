/*
 * Exercises the app's web content under Robolectric by building an HTML page view through the
 * application's ContentFactory and then calling its WebViewClient, JavaScript bridge and chrome
 * client by hand. The tests check the scripts injected, the activities started, the lines logged
 * under Dps.ANALYTICS and Dps.WEBVIEW, and when a web overlay starts. The helpers set up what the
 * tests share. page() builds the view, goOffline() drops the network, resolves() gives a URI a
 * handling activity, and logs() reads back one tag's messages in the order they were written.
 */
package com.eldarex.caa.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldarex.caa.MainApplication;
import com.eldarex.caa.TestBridge;
import com.eldarex.caa.TestFolios;
import com.eldarex.caa.WebViewActivity;
import com.eldarex.caa.content.ContentFactory;
import com.eldarex.caa.content.HtmlAssetView;
import com.eldarex.caa.content.delegates.IContentLifecycle;
import com.eldarex.caa.content.overlays.web.WebOverlayView;
import com.eldarex.caa.folioview.FolioActivity;
import com.eldarex.caa.foliomodel.HtmlAsset;
import com.eldarex.caa.foliomodel.Tile;
import com.eldarex.caa.foliomodel.WebviewOverlay;
import com.eldarex.caa.model.Article;
import com.eldarex.caa.utils.NetworkUtils;
import com.eldarex.caa.utils.UriUtils;
import com.eldarex.caa.web.DpsWebChromeClient;
import com.google.common.io.CharStreams;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebContentTest {
    @Rule
    public TemporaryFolder _temporaryFolder = new TemporaryFolder();

    /**
     * Keeps every script a web view evaluates, where Robolectric keeps the last.
     */
    @Implements(WebView.class)
    public static class ScriptRecordingWebView extends ShadowWebView {
        /**
         * Static, so a test can read the scripts through the class without reaching the shadow
         * instance; entries keep call order, which the first test checks by index.
         */
        static final List<String> SCRIPTS = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            SCRIPTS.add(script);
            // Passing the call on keeps the base shadow's own handling of the script and callback.
            super.evaluateJavascript(script, callback);
        }
    }

    private final MainApplication _app = MainApplication.getApplication();

    /**
     * Wraps a file URI in an HtmlAsset tile and asks the factory for its content inside an
     * Article; the cast holds only while the factory answers an HTML asset tile with an
     * HtmlAssetView.
     */
    private HtmlAssetView page() {
        Tile tile = new Tile();
        tile.content = new HtmlAsset(Uri.parse("file:///none/page.html"));
        return (HtmlAssetView) _app.getApplicationGraph().get(ContentFactory.class).contentForTile(new Article("a", false), tile, _app);
    }

    /**
     * Reads the whole asset as UTF-8, so an injected script can be compared with the exact file
     * text.
     */
    private String asset(String name) throws Exception {
        return CharStreams.toString(new InputStreamReader(_app.getAssets().open(name), StandardCharsets.UTF_8));
    }

    /**
     * With no active network info the app sees no connection, which makes remote URIs unresolvable
     * while file URIs stay resolvable.
     */
    private void goOffline() {
        shadowOf((ConnectivityManager) _app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Registers an activity for ACTION_VIEW of exactly this URI, so an intent for it resolves; the
     * package and class names only need to be present. Without it a mailto link behaves like
     * nothing:here and starts no activity.
     */
    private void resolves(String uri) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.app";
        app.activityInfo.name = "Viewer";
        shadowOf(_app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), app);
    }

    @Test
    @Config(shadows = ScriptRecordingWebView.class)
    public void loadingAPageInjectsTheBridgeScripts() throws Exception {
        HtmlAssetView view = page();
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, "about:blank", null);
        client.onPageFinished(view, "about:blank");
        // The page-started and page-finished callbacks alone evaluate no script and leave the page
        // NOT_LOADED; injection waits for the bridge's page-loaded signal.
        assertTrue(ScriptRecordingWebView.SCRIPTS.isEmpty());
        assertEquals(IContentLifecycle.ReadyState.NOT_LOADED, view.getLifecycleDelegate().getReadyState());

        TestBridge.pageLoaded(view);
        List<String> scripts = ScriptRecordingWebView.SCRIPTS;
        // Order is fixed: the early event bridge, the event bridge, the DOM walk, then the
        // new-windows script.
        assertEquals(4, scripts.size());
        assertEquals(asset("webview/adobe_event_bridge_early.js"), scripts.get(0));
        // Checked apart from the exact match because the comparison on the next line would still
        // pass if the placeholder were absent from the asset; this proves it was there and became
        // false.
        assertTrue(scripts.get(1).contains("var isApi15 = false;"));
        assertEquals(asset("webview/adobe_event_bridge.js").replace("VALUE_FROM_JAVA__IS_API_15", "false"), scripts.get(1));
        assertEquals(asset("webview/adobedps_walk_dom_elements.js"), scripts.get(2));
        assertEquals(asset("webview/adobedps_new_windows.js"), scripts.get(3));
        assertEquals(IContentLifecycle.ReadyState.READY_TO_DISPLAY, view.getLifecycleDelegate().getReadyState());
    }

    @Test
    public void linksGoToNavigationOrLoadOnlyWhileOnline() throws Exception {
        TestFolios.store(_temporaryFolder.getRoot());
        HtmlAssetView view = page();
        WebViewClient client = shadowOf(view).getWebViewClient();
        NetworkUtils networkUtils = _app.getApplicationGraph().get(NetworkUtils.class);

        // A goto link is consumed and opens FolioActivity with the folio id from the path, here
        // "one".
        assertTrue(client.shouldOverrideUrlLoading(view, "goto://folio/one"));
        Intent started = shadowOf(_app).getNextStartedActivity();
        assertEquals(FolioActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("one", started.getStringExtra(FolioActivity.EXTRA_FOLIO_ID));
        // A navto link is consumed too but starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(view, "navto://first"));
        assertNull(shadowOf(_app).getNextStartedActivity());
        assertTrue(UriUtils.isResolvableUri(Uri.parse("http://example.com/"), networkUtils));
        // Online, an http link is not overridden, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://example.com/"));

        goOffline();
        assertFalse(UriUtils.isResolvableUri(Uri.parse("http://example.com/"), networkUtils));
        assertTrue(UriUtils.isResolvableUri(Uri.parse("file:///none/page.html"), networkUtils));
        // Offline, the same link is consumed so nothing loads, while a file link still loads in
        // place.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://example.com/"));
        assertFalse(client.shouldOverrideUrlLoading(view, "file:///none/other.html"));
        // None of the offline links started an activity.
        assertNull(shadowOf(_app).getNextStartedActivity());
    }

    @Test
    public void pagesOpenNewWindowsInTheBrowserOrOtherApps() throws Exception {
        DpsWebViewJavascriptInterface bridge = (DpsWebViewJavascriptInterface) shadowOf(page())
                .getJavascriptInterface(DpsAbstractWebView.JAVASCRIPT_INTERFACE);

        bridge.openInNewWindow("http://example.com/a");
        Intent started = shadowOf(_app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // Relies on the activity's content frame holding the WebView as its first child.
        WebView browser = (WebView) ((android.view.ViewGroup) Robolectric.buildActivity(WebViewActivity.class, started).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://example.com/a", shadowOf(browser).getLastLoadedUrl());
        // Returns true yet the last loaded URL changes, so the viewer's client loads further links
        // into itself.
        assertTrue(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, "http://example.com/b"));
        assertEquals("http://example.com/b", shadowOf(browser).getLastLoadedUrl());

        resolves("mailto:reader@example.com");
        bridge.openInNewWindow("mailto:reader@example.com");
        assertEquals("mailto:reader@example.com", shadowOf(_app).getNextStartedActivity().getDataString());
        // Being the first entry shows that the earlier http open wrote no line under this tag.
        assertEquals("URL_CLICK url=mailto:reader@example.com destination=EXTERNAL_APP overlayType=WEBVIEW", logs("Dps.ANALYTICS").get(0));

        bridge.openInNewWindow("nothing:here");
        // An empty URL starts nothing either; the log check below covers only the unknown scheme.
        bridge.openInNewWindow("");
        assertNull(shadowOf(_app).getNextStartedActivity());
        // Checked by contents, not index, since other lines may share this tag.
        assertTrue(logs("Dps.WEBVIEW").contains("No available activity for nothing:here"));
    }

    @Test
    public void pageTouchEventsReachTheView() {
        DpsAbstractWebView view = page();
        DpsWebViewJavascriptInterface bridge = (DpsWebViewJavascriptInterface) shadowOf(view)
                .getJavascriptInterface(DpsAbstractWebView.JAVASCRIPT_INTERFACE);
        // touchstart through the bridge makes the view's gesture detector handle the pointer; a
        // touchmove whose last argument is true releases it.
        bridge.jsEvent("touchstart", 1, 2, 3, 4, false);
        assertTrue(view._gestureDetector.isDpsHandlingPointer());
        bridge.jsEvent("touchmove", 1, 9, 3, 11, true);
        assertFalse(view._gestureDetector.isDpsHandlingPointer());
        assertFalse(bridge.api15CanScroll(0, 100, 0, 0));
    }

    @Test
    public void aWebOverlayStartsAtATap() {
        WebviewOverlay overlay = new WebviewOverlay();
        overlay.id = "web1";
        overlay.uri = Uri.parse("http://example.com/overlay");
        WebOverlayView view = new WebOverlayView(_app, overlay);
        // A web overlay that does not auto-start is hidden and loads nothing until tapped.
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertNull(shadowOf(view).getLastLoadedUrl());

        // Arguments are down time, event time, action, x, y and meta state.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // onDown claims the touch so that the detector will go on to report a tap.
        assertTrue(view.getGestureListener().onDown(touch));
        // A repeated down before the tap does not stop the start; its result is not checked.
        view.getGestureListener().onDown(touch);
        assertTrue(view.getGestureListener().onSingleTapConfirmed(touch));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("http://example.com/overlay", shadowOf(view).getLastLoadedUrl());
        // Exactly two lines show the overlay started once, logging OVERLAY_START and then
        // URL_CLICK with the IN_WEB_VIEWER destination.
        assertEquals(2, logs("Dps.ANALYTICS").size());
        assertEquals("OVERLAY_START overlayId=web1 overlayType=WEBVIEW autoStarted=false", logs("Dps.ANALYTICS").get(0));
        assertEquals("URL_CLICK url=http://example.com/overlay destination=IN_WEB_VIEWER overlayId=web1 overlayType=WEBVIEW",
                logs("Dps.ANALYTICS").get(1));

        // Once started, the overlay stops claiming downs and taps.
        assertFalse(view.getGestureListener().onSingleTapConfirmed(touch));
        assertFalse(view.getGestureListener().onDown(touch));
        overlay.autoStart = true;
        // With autoStart set, the overlay is already visible when it is built.
        assertEquals(View.VISIBLE, new WebOverlayView(_app, overlay).getVisibility());
    }

    @Test
    public void theChromeClientLogsTheConsoleAndConfirmsAlerts() {
        HtmlAssetView view = page();
        DpsWebChromeClient chrome = (DpsWebChromeClient) shadowOf(view).getWebChromeClient();
        ConsoleMessage.MessageLevel[] levels = { ConsoleMessage.MessageLevel.ERROR, ConsoleMessage.MessageLevel.LOG,
            ConsoleMessage.MessageLevel.WARNING, ConsoleMessage.MessageLevel.DEBUG };
        for (ConsoleMessage.MessageLevel level : levels) {
            // Every level is consumed, so the WebView does not log the message again.
            assertTrue(chrome.onConsoleMessage(new ConsoleMessage("text", "page.html", 3, level)));
        }
        List<ShadowLog.LogItem> console = ShadowLog.getLogsForTag("Dps.WEBVIEW");
        // The message is followed by a new line and an indented "at source:line", here
        // page.html:3.
        assertEquals("text\n    at page.html:3", console.get(0).msg);
        // Levels map ERROR to ERROR, LOG to INFO, WARNING to WARN and DEBUG to DEBUG; indexing by
        // i assumes nothing else was logged under the tag first.
        int[] types = { Log.ERROR, Log.INFO, Log.WARN, Log.DEBUG };
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], console.get(i).type);
        }

        final boolean[] confirmed = { false };
        // The receiver records getResult() when the result completes, so true means the alert was
        // confirmed.
        JsResult result = new JsResult(done -> confirmed[0] = done.getResult());
        // With alerts off (the default) the client consumes the alert and confirms it without
        // showing anything.
        assertTrue(chrome.onJsAlert(view, "file:///none/page.html", "hello", result));
        assertTrue(confirmed[0]);
        chrome.setJsAlertsEnabled(true);
        // Once alerts are enabled the client returns false, leaving the WebView to show its own
        // dialog.
        assertFalse(chrome.onJsAlert(view, "file:///none/page.html", "hello", new JsResult(done -> confirmed[0] = false)));
        // Still true, because the second result was never completed; its receiver would have set
        // false.
        assertTrue(confirmed[0]);

        // The page view has JavaScript, DOM storage and database storage turned on.
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(view.getSettings().getDomStorageEnabled());
        assertTrue(view.getSettings().getDatabaseEnabled());
    }
}
