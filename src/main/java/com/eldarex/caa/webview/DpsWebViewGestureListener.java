/*
 * Gesture handling for a DpsAbstractWebView that decides which touches the listener claims. A
 * hidden view claims every tap and loads its content on a single tap, recording an analytics click
 * when it is a web overlay with an HTTP URI. A visible view claims touches only when user
 * interaction is enabled. The constructor injects the TrackerService from the application graph.
 */
package com.eldarex.caa.webview;

import android.view.MotionEvent;
import android.view.View;

import com.eldarex.caa.MainApplication;
import com.eldarex.caa.analytics.TrackerService;
import com.eldarex.caa.analytics.UrlDestination;
import com.eldarex.caa.content.overlays.web.WebOverlayView;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.foliomodel.WebviewOverlay;
import com.eldarex.caa.foliomodel.parser.OverlayType;
import com.eldarex.caa.folioview.gesture.OnGestureListener;
import com.eldarex.caa.utils.UriUtils;

import javax.inject.Inject;

public class DpsWebViewGestureListener extends OnGestureListener.SimpleOnGestureListener {

    private final DpsAbstractWebView _dpsWebView;
    @Inject TrackerService _trackerService;

    DpsWebViewGestureListener(DpsAbstractWebView dpsWebView) {
        this._dpsWebView = dpsWebView;
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Every down event on a web overlay starts its tracker, whatever the method returns.
        if(_dpsWebView instanceof WebOverlayView){
            ((WebOverlayView)_dpsWebView).getTracker().trackStart(false);
        }
        final boolean isInvisible = _dpsWebView.getVisibility() != View.VISIBLE;
        // True claims the gesture; for example, a visible view with interaction disabled returns
        // false and the touch passes on.
        return isInvisible || _dpsWebView.isUserInteractionEnabled();
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {
        final boolean isInvisible = _dpsWebView.getVisibility() != View.VISIBLE;
        if (isInvisible) {
            // Click tracking happens only when loadContent reports true.
            if (_dpsWebView.loadContent()) {
                if(_dpsWebView instanceof WebOverlayView){
                    WebviewOverlay overlay = ((WebOverlayView) _dpsWebView).getFolioOverlay();
                    if (UriUtils.isHttpUri(overlay.uri)) {
                        _trackerService.trackURLClicks(
                                overlay.uri.toString(),
                                UrlDestination.IN_WEB_VIEWER,
                                overlay.id,
                                OverlayType.WEBVIEW
                        );
                    }
                }
            }
        }
        // Consume event if the view is invisible, let it go through if the view is visible
        return isInvisible;
    }

    @Override
    public OnGestureListener.Vector2D allowScroll(OnGestureListener.Vector2D scrollAmount) {
        // The amount is returned unchanged, so every requested scroll is allowed; the call only
        // logs it.
        DpsLog.d(DpsLogCategory.WEBVIEW, "WebOverlayView allowScroll [%d, %d]", scrollAmount.x, scrollAmount.y);

        return scrollAmount;
    }
}
