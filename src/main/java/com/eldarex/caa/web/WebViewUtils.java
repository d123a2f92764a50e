/*
 * Configures WebViews that display folio viewer content, applying storage, JavaScript and
 * debugging settings with separate branches for devices before and from KitKat. The class holds no
 * state, so one singleton instance serves every caller.
 */
package com.eldarex.caa.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebView;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WebViewUtils {

    @Inject
    public WebViewUtils() {
        super();
    }

    /** Apply a custom config to a WebView intended for displaying folio viewer content.
     * For the WebView passed, will perform the  following steps:
     * <ul>
     *     <li>Enable dom storage</li>
     *     <li>Enable database storage</li>
     *     <li>Set data directory to be used for storing the database.</li>
     *     <li>Enable javascript</li>
     *     <li>Enable remote debugging via DevTools for debuggable builds</li>
     * </ul>
     */
    @SuppressLint({"SetJavaScriptEnabled","NewApi"})
    public void applyViewerConfig(WebView webView) {
        webView.getSettings().setDomStorageEnabled(true);

        // Only below API 19 is an explicit database path set; getDir creates the private directory
        // if needed, so the path exists before database storage is enabled.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){ //18-
            File newDataDir = webView.getContext().getDir("webdb", Context.MODE_PRIVATE);
            webView.getSettings().setDatabasePath(newDataDir.getPath());
        }
        webView.getSettings().setDatabaseEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){ //19+
            // Debugging is turned on only when the application is built debuggable; the call is
            // static, affects every WebView in the process, and nothing here turns it off again.
            boolean debuggable = (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            if (debuggable) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }
}
