/*
 * Base WebView for viewer content. The constructor injects dependencies, applies the viewer
 * configuration, installs the web and chrome clients, exposes a script bridge and builds a gesture
 * listener. Subclasses supply loadContent and may attach a JsApiMediator, which is deactivated
 * when the view leaves its window. Page scripts report touches through onJSEvent and canScroll,
 * which decide whether the viewer or the page handles the pointer.
 */
package com.eldarex.caa.webview;

import android.content.Context;
import android.webkit.WebView;

import com.eldarex.caa.MainApplication;
import com.eldarex.caa.folioview.gesture.FolioViewGestureDetector;
import com.eldarex.caa.folioview.gesture.OnGestureListener;
import com.eldarex.caa.jsapi.JsApiMediator;
import com.eldarex.caa.web.DpsWebChromeClient;
import com.eldarex.caa.web.WebViewUtils;

import javax.inject.Inject;

/**
 * A web view of the viewer: set up for folio content, with the bridge that its scripts call.
 */
public abstract class DpsAbstractWebView extends WebView implements JavascriptEventHandler {
    /**
     * The name under which the page's scripts reach DpsWebViewJavascriptInterface.
     */
    public static final String JAVASCRIPT_INTERFACE = "dpsWebView";
    /**
     * The name under which a page reaches its JsApiMediator.
     */
    public static final String API_INTERFACE = "dpsApi";

    @Inject
    WebViewUtils _webViewUtils;
    @Inject
    FolioViewGestureDetector _gestureDetector;

    private final DpsWebViewGestureListener _gestureListener;
    private JsApiMediator _apiMediator;

    protected DpsAbstractWebView(Context context, String overlayId) {
        super(context);
        // Must run first: the injected fields stay null until then, and the next line already uses
        // _webViewUtils.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _webViewUtils.applyViewerConfig(this);
        setWebViewClient(new DpsWebViewClient());
        setWebChromeClient(new DpsWebChromeClient());
        // Added in the constructor, so the bridge is in place before any content loads and every
        // page the view loads can reach it.
        addJavascriptInterface(new DpsWebViewJavascriptInterface(this, overlayId), JAVASCRIPT_INTERFACE);
        _gestureListener = new DpsWebViewGestureListener(this);
    }

    /**
     * Lets the page reach the mediator under API_INTERFACE, until this view is closed.
     */
    protected void addApiMediator(JsApiMediator apiMediator) {
        _apiMediator = apiMediator;
        // Android exposes an added interface only to pages loaded after the call, so a page that
        // is already loaded does not see the mediator.
        addJavascriptInterface(apiMediator, API_INTERFACE);
    }

    /**
     * Taken out of its window, the view is closed: its mediator gets no more updates.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (_apiMediator != null) {
            // The mediator is deactivated before the superclass detach runs. Views without a
            // mediator skip this step.
            _apiMediator.deactivate();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The listener that the folio view passes this view's gestures to.
     */
    public OnGestureListener getGestureListener() {
        return _gestureListener;
    }

    /**
     * Called by DpsWebViewClient once a page has loaded.
     */
    public void onPageFinished() {
    }

    public boolean isUserInteractionEnabled() {
        return true;
    }

    /**
     * Loads the view's content; false when there was nothing to load.
     */
    public abstract boolean loadContent();

    /**
     * A touch that the page did not consume is left to the viewer.
     */
    @Override
    public void onJSEvent(String type, int fx, int fy, int realX, int realY, boolean consumed) {
        // A consumed touch clears the flag, leaving the pointer to the page; an unconsumed touch
        // sets it so the viewer handles the pointer. The type and coordinates are not used.
        _gestureDetector.setDpsHandlingPointer(!consumed);
    }

    /**
     * Whether the page can scroll the way a finger moving from start to max pushes it.
     */
    @Override
    public boolean canScroll(int startX, int startY, int maxX, int maxY) {
        // The deltas are start minus max, so a finger moving left checks whether the content can
        // scroll right. For example, startX 300 and maxX 100 check canScrollHorizontally(200). An
        // axis with no movement is skipped.
        return (startX != maxX && canScrollHorizontally(startX - maxX)) || (startY != maxY && canScrollVertically(startY - maxY));
    }
}
