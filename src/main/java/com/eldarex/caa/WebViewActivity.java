/*
 * Opens the intent's data URI in a full-screen WebView, and InAppBrowserClient handles the
 * navigation from there.
 */
package com.eldarex.caa;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.eldarex.caa.webview.InAppBrowserClient;

/**
 * The in-app browser: shows the intent's URI, following its links in place.
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // The client is set before loadUrl, so the first page load already goes through it.
        webView.setWebViewClient(new InAppBrowserClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getDataString());
    }
}
