/*
 * Combines the platform's gesture and double-tap callbacks with allowScroll, a hook that trims a
 * requested scroll. The simple base class answers every callback with the platform defaults and
 * allows the whole amount.
 */
package com.eldarex.caa.folioview.gesture;

import android.view.GestureDetector;

/**
 * A gesture listener of the folio view, which may also limit how far the view scrolls.
 */
public interface OnGestureListener extends GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    class Vector2D {
        public int x;
        public int y;

        public Vector2D(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Returns the part of the scroll amount that the listener lets the view scroll.
     */
    Vector2D allowScroll(Vector2D scrollAmount);

    class SimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener implements OnGestureListener {
        @Override
        public Vector2D allowScroll(Vector2D scrollAmount) {
            // Returns the same object, so a request of (30, -12) is allowed in full.
            return scrollAmount;
        }
    }
}
