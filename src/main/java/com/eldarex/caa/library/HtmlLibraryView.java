/*
 * Web view for the library page bundled in the app's assets. The library API mediator is added in
 * the constructor, before loadContent loads the page, and loadContent always reports success.
 */
package com.eldarex.caa.library;

import android.content.Context;

import com.eldarex.caa.jsapi.LibraryApiMediator;
import com.eldarex.caa.webview.DpsAbstractWebView;

/**
 * The library page, joined to the library's JavaScript API.
 */
public class HtmlLibraryView extends DpsAbstractWebView {
    public static final String LIBRARY_URL = "file:///android_asset/library/index.html";

    public HtmlLibraryView(Context context) {
        super(context, null);
        addApiMediator(new LibraryApiMediator(this));
    }

    @Override
    public boolean loadContent() {
        loadUrl(LIBRARY_URL);
        return true;
    }
}
