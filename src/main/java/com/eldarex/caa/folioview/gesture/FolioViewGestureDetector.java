/*
 * Wraps Android's GestureDetector so every touch event first goes to a scale detector built on the
 * same listener, and the base detector is skipped while a two-finger scale is in progress. It also
 * keeps a pointer-down flag, cleared on up or cancel and writable from outside, and a scaling flag
 * that stays true until 100 ms after the finger lifts.
 */
package com.eldarex.caa.folioview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * GestureDetector for the folio view that also detects scaling gestures
 * and tracks whether a pointer is currently down.
 */
@Singleton
public class FolioViewGestureDetector extends GestureDetector {

    private FolioViewGestureListener _gestureListener;
    private FolioViewScaleGestureDetector _scaleGestureDetector;
    /**
     * Posts the delayed scaling reset to the main thread.
     */
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private boolean _dpsHandlingPointer = false;
    private boolean _isScaling = false;
    private Runnable _resetIsScaling = new Runnable() {
        @Override
        public void run() {
            _isScaling = false;
        }
    };

    @Inject
    public FolioViewGestureDetector( Context context, FolioViewGestureListener listener) {
        super(context, listener);
        if (listener == null) {
            throw new IllegalArgumentException("Listener must not be null.");
        }

        // With this off, the base detector never sends onLongPress to the listener.
        setIsLongpressEnabled(false);

        _gestureListener = listener;
        _scaleGestureDetector = new FolioViewScaleGestureDetector(context, _gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled;

        _scaleGestureDetector.onTouchEvent(ev);

        // While a two-finger scale is in progress, the event is not passed on to the
        // base detector, so no scrolling is fired.
        if (_scaleGestureDetector.isInProgress() && ev.getPointerCount() == 2) {
            _isScaling = true;
            handled = true;
        } else {
            handled = super.onTouchEvent(ev);
        }

        final int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            _dpsHandlingPointer = true;
            _isScaling = false;
            // A new gesture drops any pending reset, so a reset posted by the previous up cannot
            // clear a scale that starts within 100 ms.
            _handler.removeCallbacks(_resetIsScaling);
        } else if (action == MotionEvent.ACTION_UP) {
            final boolean onUpResult = _gestureListener.onUp(ev);
            // The scaling flag is cleared shortly after the gesture ends.
            _dpsHandlingPointer = false;
            _handler.postDelayed(_resetIsScaling, 100);
            // The event counts as handled if either the detector or onUp consumed it.
            handled |= onUpResult;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // Cancel posts no reset, so _isScaling keeps its value until the next down.
            _dpsHandlingPointer = false;
        }
        return handled;
    }

    public boolean isDpsHandlingPointer() {
        return _dpsHandlingPointer;
    }

    public void setDpsHandlingPointer(boolean isHandling) {
        _dpsHandlingPointer = isHandling;
    }

    public boolean isScaling() {
        return _isScaling;
    }

}
