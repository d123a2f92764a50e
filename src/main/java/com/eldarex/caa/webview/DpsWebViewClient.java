/*
 * Controls navigation and script injection for the app's WebViews. Link loads are intercepted:
 * navto and goto URIs go to the NavigationController, unresolvable URIs are dropped, and other
 * URLs load normally. Around each page load, bridge scripts are read from the app assets and
 * injected, an early one when the page starts and three more when it finishes. After that, the
 * hosting DpsAbstractWebView is told the page is done. Dependencies come from the application
 * graph in the constructor.
 */
package com.eldarex.caa.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.google.common.io.Closer;
import com.eldarex.caa.MainApplication;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.folioview.controller.NavigationController;
import com.eldarex.caa.utils.NetworkUtils;
import com.eldarex.caa.utils.UriUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;

public class DpsWebViewClient extends WebViewClient {

    @Inject NetworkUtils _networkUtils;
    @Inject NavigationController _navigationController;

    public DpsWebViewClient() {
        ((MainApplication)MainApplication.getAppContext()).getApplicationGraph().inject(this);
    }

    /**
     * Returning true stops the WebView loading the URL. The resolvability check comes first, so a
     * navto or goto URI that UriUtils rejects is only logged and never reaches the navigation
     * controller; only resolvable URIs with other schemes return false and load in place.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
        boolean result = true;
        final Uri uri = Uri.parse(urlString);
        if (!UriUtils.isResolvableUri(uri, _networkUtils)) {
            DpsLog.d(DpsLogCategory.WEBVIEW, "shouldOverrideUrlLoading TRUE for: %s", urlString);
        } else if ("navto".equalsIgnoreCase(uri.getScheme())) {
            _navigationController.handleNavToUri(uri);
        } else if ("goto".equalsIgnoreCase(uri.getScheme())) {
            _navigationController.handleGoToUri(uri);
        } else {
            DpsLog.d(DpsLogCategory.WEBVIEW, "shouldOverrideUrlLoading FALSE for: %s", urlString);
            result = false;
        }
        return result;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        DpsLog.e(DpsLogCategory.WEBVIEW, "Received Error [\"%d: %s\"] for url: %s", errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // about:blank loads are skipped, so they get no bridge script.
        if(!url.equals("about:blank")) {
            DpsLog.d(DpsLogCategory.WEBVIEW, "onPageStarted for url: %s", url);

            String script = readFile(view, "webview/adobe_event_bridge_early.js");
            injectJavascript(view, script);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        DpsLog.d(DpsLogCategory.WEBVIEW, "onPageFinished for url: %s", url);

        // The three scripts are injected in a fixed order, and the DpsAbstractWebView callback
        // runs only after all of them; the view must be a DpsAbstractWebView or the cast fails.
        if(!url.equals("about:blank")) {
            // TODO: blocking io on the UI thread! should initiate file reads in onPageStarted instead
            String script = readFile(view, "webview/adobe_event_bridge.js");
            // Pass in a flag telling the script if this an api 15 device
            String is_api_15 = Boolean.toString(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN);
            // The placeholder becomes the literal true below API 16 (JELLY_BEAN) and false
            // otherwise, so on an API 15 device the script sees true.
            script = script.replace("VALUE_FROM_JAVA__IS_API_15", is_api_15);
            injectJavascript(view, script);

            script = readFile(view, "webview/adobedps_walk_dom_elements.js");
            injectJavascript(view, script);

            script = readFile(view, "webview/adobedps_new_windows.js");
            injectJavascript(view, script);

            // Allow the view to have any desired processing done after page load
            ((DpsAbstractWebView)view).onPageFinished();
        }
    }

    @SuppressLint("NewApi")
    private void injectJavascript(WebView view, String script) {
        // Before API 19, scripts run through a javascript: URL load; from API 19,
        // evaluateJavascript is used with no result callback.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            view.loadUrl("javascript:"+script);
        }
        else{
            view.evaluateJavascript(script, null);
        }
    }

    /**
     * Reads a UTF-8 asset into a string and returns null, after logging, if it cannot be opened or
     * read; the Closer closes the stream in every case, and failures while closing are dropped.
     */
    private String readFile(WebView view, String filename){
        Closer closer = Closer.create();
        String text = null;

        try {
            InputStream is = closer.register(view.getContext().getAssets().open(filename));
            text = CharStreams.toString(new InputStreamReader(is, Charsets.UTF_8));
        } catch (IOException ex) {
            DpsLog.e(DpsLogCategory.WEBVIEW, ex, "Cannot read %s", filename);
        } finally {
            try {
                closer.close();
            } catch (IOException ex2) {
                //ignore
            }
        }

        return text;
    }
}
