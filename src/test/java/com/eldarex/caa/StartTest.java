/*
 * Robolectric test that starts an EntitlementServer, launches LibraryActivity, and plays the
 * library page's side of the JavaScript API. It checks that the app answers the page with a
 * library.input call. The server is stopped in finally, so a failed assertion does not leave its
 * port bound.
 */
package com.eldarex.caa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.eldarex.caa.jsapi.JsApiMediator;
import com.eldarex.caa.library.HtmlLibraryView;
import com.eldarex.caa.webview.DpsAbstractWebView;

import directentitlement.EntitlementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does, with the entitlement stand-in running, and prints what the
 * library page is sent once it reports itself ready.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsAndSendsTheLibraryPageItsServices() throws Exception {
        EntitlementServer server = new EntitlementServer(18089, "reader@example.com:secret");
        server.start();
        try {
            assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
            LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
            // The library view is taken as the first child of the content frame, so the activity
            // must have set it as its root view.
            HtmlLibraryView libraryView = (HtmlLibraryView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // The page must have been loaded from HtmlLibraryView.LIBRARY_URL before any messages
            // are sent.
            assertEquals(HtmlLibraryView.LIBRARY_URL, shadowOf(libraryView).getLastLoadedUrl());

            JsApiMediator mediator = (JsApiMediator) shadowOf(libraryView).getJavascriptInterface(DpsAbstractWebView.API_INTERFACE);
            // The events go in the order a page sends them: bridge initialization first, then API
            // readiness with version "2.0".
            mediator.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"library\"}}");
            mediator.out("{\"event\":{\"type\":\"LibraryAPIReady\",\"version\":\"2.0\",\"id\":\"library\"}}");
            // Runs the tasks queued on the main looper, so a reply posted there has loaded before
            // the URL is read.
            shadowOf(Looper.getMainLooper()).idle();
            String sent = shadowOf(libraryView).getLastLoadedUrl();
            System.out.println("Library page was sent: " + sent);
            // Replies reach the page as a loaded javascript: URL, so the last loaded URL is the
            // message sent to the page.
            assertTrue(sent.startsWith("javascript:library.input(["));
        } finally {
            server.stop();
        }
    }
}
