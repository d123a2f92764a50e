/*
 * Opens URIs in other apps through ACTION_VIEW intents. canHandleUri asks the package manager
 * whether any activity resolves such an intent. handleUriWithAnalytics performs that check first,
 * then starts the activity, then reports the URI to TrackerService as a click that leaves for an
 * external app.
 */
package com.eldarex.caa.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eldarex.caa.analytics.TrackerService;
import com.eldarex.caa.analytics.UrlDestination;
import com.eldarex.caa.foliomodel.parser.OverlayType;

import javax.inject.Inject;

/**
 * Hands URIs to the other apps of the device.
 */
public class ExternalIntentHandler {
    private final Context _context;
    private final TrackerService _trackerService;

    @Inject
    public ExternalIntentHandler(Context context, TrackerService trackerService) {
        _context = context;
        _trackerService = trackerService;
    }

    public boolean canHandleUri(Uri uri) {
        return viewIntent(uri).resolveActivity(_context.getPackageManager()) != null;
    }

    /**
     * Starts the activity that views the URI and tracks the click as leaving the app; false when
     * nothing handles it.
     */
    public boolean handleUriWithAnalytics(Uri uri, String overlayId, OverlayType overlayType) {
        if (!canHandleUri(uri)) {
            return false;
        }
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag lets any injected Context be used here.
        _context.startActivity(viewIntent(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Tracking runs only after startActivity returns, so a start that throws is never tracked.
        _trackerService.trackURLClicks(uri.toString(), UrlDestination.EXTERNAL_APP, overlayId, overlayType);
        return true;
    }

    /**
     * Builds a new intent on every call, so the check and the start each use their own intent.
     */
    private static Intent viewIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
