/*
 * Static helpers for Robolectric tests that act as a page on the JavaScript API. They send JSON to
 * a view's JsApiMediator, perform the ready handshake, decode the last page.input call from the
 * view's last loaded URL, and drive the main looper. send and pageLoaded both idle the looper
 * afterwards, so work the app posts in reply has run before the caller inspects the view.
 */
package com.eldarex.caa;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.eldarex.caa.jsapi.JsApiMediator;
import com.eldarex.caa.webview.DpsAbstractWebView;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays a page's side of the JavaScript API, and waits for the app's background work.
 */
public final class TestBridge {
    private TestBridge() {
    }

    /**
     * The view must have a mediator added under API_INTERFACE; otherwise the lookup yields null
     * and the call throws NullPointerException.
     */
    public static void send(WebView view, String json) {
        ((JsApiMediator) shadowOf(view).getJavascriptInterface(DpsAbstractWebView.API_INTERFACE)).out(json);
        idle();
    }

    public static void ready(WebView view, String readyEventType) {
        send(view, "{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"page\"}}");
        // readyEventType names the API the page announces, for example "LibraryAPIReady". The
        // version and id are fixed.
        send(view, "{\"event\":{\"type\":\"" + readyEventType + "\",\"version\":\"2.0\",\"id\":\"test\"}}");
    }

    /**
     * The messages of the last input the view was sent, which had that message id.
     */
    public static JSONArray lastSent(WebView view, String messageId) throws JSONException {
        String url = shadowOf(view).getLastLoadedUrl();
        String prefix = "javascript:page.input(";
        // Expects javascript:page.input(<array>,'<id>'); for example,
        // "javascript:page.input([{...}],'_update')" with id "_update" yields the array [{...}].
        String suffix = ",'" + messageId + "')";
        // The URL is the assertion message, so a mismatch shows what was actually loaded; a null
        // URL throws before the assertion can run.
        assertTrue(url, url.startsWith(prefix) && url.endsWith(suffix));
        return new JSONArray(url.substring(prefix.length(), url.length() - suffix.length()));
    }

    public static JSONObject lastUpdate(WebView view) throws JSONException {
        // The first message of the last input sent with id "_update".
        return lastSent(view, "_update").getJSONObject(0);
    }

    public static JSONObject service(JSONArray messages, String path) throws JSONException {
        for (int i = 0; i < messages.length(); i++) {
            if (messages.getJSONObject(i).getString("path").equals(path)) {
                return messages.getJSONObject(i);
            }
        }
        // Fails the test and lists all messages when none has that path; when several match, the
        // first is returned.
        throw new AssertionError("No message for " + path + " in " + messages);
    }

    /**
     * What the platform does once the view's page has loaded.
     */
    public static void pageLoaded(WebView view) {
        String url = shadowOf(view).getLastLoadedUrl();
        // Calls the client's start callback, then its finish callback, as the platform would,
        // passing no favicon.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The sleeps alone add up to 10 seconds (1000 × 10 ms); the time spent idling and checking
        // makes the real limit somewhat longer.
        for (int i = 0; i < 1000; i++) {
            idle();
            // The condition is checked after each idle, so work the app posts to the main thread
            // runs between checks.
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("Timed out");
    }
}
