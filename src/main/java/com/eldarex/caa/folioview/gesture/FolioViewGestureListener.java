/*
 * Forwards down events and confirmed single taps to a target listener, which FolioActivity swaps
 * on every touch down, and returns false when no target is set. Because this is a singleton, the
 * target is shared by every screen that uses it. Scale callbacks accept the gesture without
 * passing it on, and the other gesture callbacks keep the defaults of the simple base listener.
 */
package com.eldarex.caa.folioview.gesture;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Passes the folio view's gestures to the current target, the listener of the view under the
 * finger.
 */
@Singleton
public class FolioViewGestureListener extends OnGestureListener.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    private OnGestureListener _target;

    @Inject
    public FolioViewGestureListener() {
    }

    public void setTarget(OnGestureListener target) {
        _target = target;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return _target != null && _target.onDown(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return _target != null && _target.onSingleTapConfirmed(e);
    }

    public boolean onUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
