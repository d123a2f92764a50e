/*
 * Wraps one overlay and its type, and passes only the first trackStart call on to
 * TrackerService.trackOverlayStart, sending the overlay's id. Later calls are dropped, so each
 * overlay reports its start at most once for the tracker's lifetime.
 */
package com.eldarex.caa.analytics.overlays;

import com.eldarex.caa.analytics.TrackerService;
import com.eldarex.caa.foliomodel.Overlay;
import com.eldarex.caa.foliomodel.parser.OverlayType;

/**
 * Tracks the start of one overlay, once.
 */
public class OverlayTracker {
    private final TrackerService _trackerService;
    private final Overlay _overlay;
    private final OverlayType _overlayType;
    /**
     * Set on the first trackStart and never cleared. A new tracker is needed to report a start
     * again.
     */
    private boolean _started = false;

    public OverlayTracker(TrackerService trackerService, Overlay overlay, OverlayType overlayType) {
        _trackerService = trackerService;
        _overlay = overlay;
        _overlayType = overlayType;
    }

    public void trackStart(boolean autoStarted) {
        // Only the first call reports. For trackStart(true) followed by trackStart(false), one
        // event is logged, with autoStarted=true.
        if (!_started) {
            _started = true;
            _trackerService.trackOverlayStart(_overlay.id, _overlayType, autoStarted);
        }
    }
}
