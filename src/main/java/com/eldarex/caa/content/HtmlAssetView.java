/*
 * A web view for one HTML asset. The constructor adds the reading API mediator when the content is
 * trusted, then loads the page at once. When the page finishes loading, the view moves to
 * READY_TO_DISPLAY. The asset and anchor are fixed, so every loadContent call builds the same URL.
 */
package com.eldarex.caa.content;

import android.content.Context;

import com.eldarex.caa.content.delegates.ContentLifecycleDelegate;
import com.eldarex.caa.content.delegates.IContentLifecycle;
import com.eldarex.caa.foliomodel.HtmlAsset;
import com.eldarex.caa.jsapi.ReadingApiMediator;
import com.eldarex.caa.signal.SignalFactory;
import com.eldarex.caa.utils.ActivityLifecycleService;
import com.eldarex.caa.webview.DpsAbstractWebView;

/**
 * An HTML tile: loads its page, at the named anchor when given, and becomes ready once the page
 * has loaded. Trusted content gets the reading API.
 */
public class HtmlAssetView extends DpsAbstractWebView implements IContent {
    private final HtmlAsset _asset;
    private final String _namedAnchor;
    private final ContentLifecycleDelegate _lifecycleDelegate;

    public HtmlAssetView(Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String namedAnchor, boolean trusted,
            SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService) {
        // This web view is created with a null id.
        super(context, null);
        _asset = asset;
        _namedAnchor = namedAnchor;
        _lifecycleDelegate = new ContentLifecycleDelegate(this, signalFactory);
        // The mediator is added before the first load.
        if (trusted) {
            addApiMediator(new ReadingApiMediator(this));
        }
        loadContent();
    }

    @Override
    public boolean loadContent() {
        // For an asset URI ending in page.html and the anchor "intro", the loaded URL ends in
        // page.html#intro. A null anchor loads the bare URI.
        loadUrl(_namedAnchor == null ? _asset.uri.toString() : _asset.uri + "#" + _namedAnchor);
        // Returns true on every call, including repeat loads.
        return true;
    }

    @Override
    public void onPageFinished() {
        // Called after each finished load. Only the first one changes the state and dispatches to
        // handlers.
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY_TO_DISPLAY);
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
