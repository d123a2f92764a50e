/*
 * A web view for one web overlay, created with the overlay's id. It marks itself READY_TO_DISPLAY
 * and hides itself during construction. loadContent loads the URL and shows the view, at most once
 * per instance. An auto-start overlay loads in the constructor and reports its start with
 * autoStarted true through its OverlayTracker, which reports at most once. Other code can load it
 * later and use getTracker to report a start made by a tap.
 */
package com.eldarex.caa.content.overlays.web;

import android.content.Context;

import com.eldarex.caa.analytics.TrackerService;
import com.eldarex.caa.analytics.overlays.OverlayTracker;
import com.eldarex.caa.content.delegates.ContentLifecycleDelegate;
import com.eldarex.caa.content.delegates.IContentLifecycle;
import com.eldarex.caa.content.overlays.IOverlayView;
import com.eldarex.caa.foliomodel.Overlay;
import com.eldarex.caa.foliomodel.WebviewOverlay;
import com.eldarex.caa.foliomodel.parser.OverlayType;
import com.eldarex.caa.signal.SignalFactory;
import com.eldarex.caa.webview.DpsAbstractWebView;

import javax.inject.Inject;

/**
 * A web overlay: hidden until it starts, by itself or at a tap. It does not hold back the
 * article's display, so it is ready at once.
 */
public class WebOverlayView extends DpsAbstractWebView implements IOverlayView {
    @Inject
    TrackerService _trackerService;
    @Inject
    SignalFactory _signalFactory;

    private final WebviewOverlay _overlay;
    private final OverlayTracker _tracker;
    private final ContentLifecycleDelegate _lifecycleDelegate;
    /**
     * Set by the first loadContent and never cleared, so this instance never loads again.
     */
    private boolean _loaded = false;

    public WebOverlayView(Context context, WebviewOverlay overlay) {
        super(context, overlay.id);
        _overlay = overlay;
        _tracker = new OverlayTracker(_trackerService, overlay, OverlayType.WEBVIEW);
        _lifecycleDelegate = new ContentLifecycleDelegate(this, _signalFactory);
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY_TO_DISPLAY);
        // INVISIBLE keeps the overlay's layout space while it is hidden, so showing it later does
        // not move other views.
        setVisibility(INVISIBLE);
        if (overlay.autoStart) {
            // The page is loaded before the start is reported. A later tap that calls loadContent
            // then gets false and does nothing.
            loadContent();
            _tracker.trackStart(true);
        }
    }

    /**
     * Loads the overlay's URL and shows it; false when it was already loaded.
     */
    @Override
    public boolean loadContent() {
        // A repeat call neither reloads nor changes visibility.
        if (_loaded) {
            return false;
        }
        _loaded = true;
        loadUrl(_overlay.uri.toString());
        // The view is shown right after the load is requested, so it can appear before the page
        // has finished loading.
        setVisibility(VISIBLE);
        return true;
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return _overlay.userInteractionEnabled;
    }

    public WebviewOverlay getFolioOverlay() {
        return _overlay;
    }

    public OverlayTracker getTracker() {
        return _tracker;
    }

    @Override
    public Overlay getData() {
        return _overlay;
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
