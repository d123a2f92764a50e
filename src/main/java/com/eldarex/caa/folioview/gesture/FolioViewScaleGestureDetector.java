/*
 * A scale detector built around the folio gesture listener, so that listener's scale callbacks
 * receive the pinch events.
 */
package com.eldarex.caa.folioview.gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

public class FolioViewScaleGestureDetector extends ScaleGestureDetector {
    public FolioViewScaleGestureDetector(Context context, FolioViewGestureListener listener) {
        super(context, listener);
    }
}
