/*
 * Methods that the page's JavaScript calls to open links and report touch events. openInNewWindow
 * sorts a URL by scheme into in-app navigation, in-app loading or an external app. jsEvent and
 * api15CanScroll forward straight to the JavascriptEventHandler given at construction. Injected
 * collaborators are filled before the handler is checked.
 */
package com.eldarex.caa.webview;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.google.common.base.Strings;
import com.eldarex.caa.MainApplication;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.foliomodel.parser.OverlayType;
import com.eldarex.caa.folioview.controller.NavigationController;
import com.eldarex.caa.utils.ExternalIntentHandler;
import com.eldarex.caa.utils.UriUtils;
import com.eldarex.caa.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * Bridge exposed to the JavaScript of the web content.
 */
public class DpsWebViewJavascriptInterface {

    @Inject NavigationController _navigationController;
    @Inject ExternalIntentHandler _externalIntentHandler;
    @Inject ThreadUtils _threadUtils;

    /**
     * Passed with each external launch so the launch is attributed to this overlay; the
     * constructor stores it without a null check.
     */
    private String _webOverlayId;

    private JavascriptEventHandler _handler;


    public DpsWebViewJavascriptInterface(JavascriptEventHandler handler, String webOverlayId) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        // Null handlers are refused because jsEvent and api15CanScroll call the handler without
        // checks.
        if (handler == null) {
            throw new IllegalArgumentException("Handler cannot be null.");
        }
        this._handler = handler;
        this._webOverlayId = webOverlayId;
    }

    @JavascriptInterface
    public void openInNewWindow(String urlString) {
        // Null or empty URLs are ignored without logging.
        if (!Strings.isNullOrEmpty(urlString)) {
            DpsLog.d(DpsLogCategory.WEBVIEW, "Attempt open in new window: %s", urlString);
            final Uri uri = Uri.parse(urlString);
            if ("navto".equalsIgnoreCase(uri.getScheme())) {
                // navto and goto are posted to the UI thread because JavaScript interface methods
                // are called on a WebView background thread.
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _navigationController.handleNavToUri(uri);
                    }
                });
            } else if ("goto".equalsIgnoreCase(uri.getScheme())) {
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _navigationController.handleGoToUri(uri);
                    }
                });
            } else if (UriUtils.isFileUri(uri) || UriUtils.isHttpUri(uri)) {
                // File and HTTP URIs go to handleUri directly, with the flag true, on the calling
                // thread.
                _navigationController.handleUri(uri, true);
            } else if (!_externalIntentHandler.handleUriWithAnalytics(uri, _webOverlayId, OverlayType.WEBVIEW)) {
                DpsLog.e(DpsLogCategory.WEBVIEW, "No available activity for %s", urlString);
            }
        }
    }

    @JavascriptInterface
    public void jsEvent(final String type, final int fx, final int fy, final int realX, final int realY, final boolean consumed) {
        DpsLog.d(DpsLogCategory.JS_BRIDGE, "received event! Type: [%s], Position: [%d, %d], consumed: %s", type, fx, fy, consumed);

        _handler.onJSEvent(type, fx, fy, realX, realY, consumed);
    }

    @JavascriptInterface
    public boolean api15CanScroll(int startX, int startY, int maxX, int maxY) {
        // The boolean is returned synchronously to the calling script.
        return _handler.canScroll(startX, startY, maxX, maxY);
    }

}
