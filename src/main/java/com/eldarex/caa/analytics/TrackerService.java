/*
 * Each public method fills an insertion-ordered map with its event's variables. The purchase and
 * custom events pass through track, which appends screenId, stackId, stackTitle and ten custom
 * values named from CUSTOM_VARIABLES. The URL-click and overlay-start events go straight to log.
 * log joins the entries as " key=value" pairs and writes one info line under the ANALYTICS
 * category. No state is kept between calls.
 */
package com.eldarex.caa.analytics;

import com.google.common.base.Strings;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.foliomodel.parser.OverlayType;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds each tracked event, its name and its non-empty variables, and writes it to the log. A
 * stand-in: the analytics reporting service that these events would go to is not rebuilt here.
 */
@Singleton
public class TrackerService {
    /**
     * The keys for the custom values, by position: customVariables[0] becomes customVariable1.
     * track indexes into this array, so it accepts at most ten custom values. Both callers pass
     * exactly ten.
     */
    private static final String[] CUSTOM_VARIABLES = { "customVariable1", "customVariable2", "customVariable3", "customVariable4",
        "customVariable5", "customVariable6", "customVariable7", "customVariable8", "customVariable9", "customVariable10" };

    @Inject
    public TrackerService() {
    }

    public void trackFolioPurchaseExtra(TrackEventType eventType, PurchaseType purchaseType, String productId, String folioTitle,
            String folioManifestId, String purchasePrice, String subscriptionType, String subscriptionDuration, String screenId,
            String stackId, String stackTitle, String cv1, String cv2, String cv3, String cv4, String cv5, String cv6, String cv7,
            String cv8, String cv9, String cv10) {
        // LinkedHashMap keeps insertion order, so the logged pairs come out in the order they are
        // put here.
        Map<String, String> variables = new LinkedHashMap<>();
        // purchaseType must not be null, because toString is called on it. The enum gives its
        // name, for example SINGLE.
        variables.put("purchaseType", purchaseType.toString());
        variables.put("productId", productId);
        variables.put("folioTitle", folioTitle);
        variables.put("folioManifestId", folioManifestId);
        variables.put("purchasePrice", purchasePrice);
        variables.put("subscriptionType", subscriptionType);
        variables.put("subscriptionDuration", subscriptionDuration);
        track(eventType, variables, screenId, stackId, stackTitle, cv1, cv2, cv3, cv4, cv5, cv6, cv7, cv8, cv9, cv10);
    }

    public void trackCustom(TrackEventType eventType, String productId, String folioManifestId, String purchasePrice, String screenId,
            String stackId, String stackTitle, String cv1, String cv2, String cv3, String cv4, String cv5, String cv6, String cv7,
            String cv8, String cv9, String cv10) {
        Map<String, String> variables = new LinkedHashMap<>();
        variables.put("productId", productId);
        variables.put("folioManifestId", folioManifestId);
        variables.put("purchasePrice", purchasePrice);
        track(eventType, variables, screenId, stackId, stackTitle, cv1, cv2, cv3, cv4, cv5, cv6, cv7, cv8, cv9, cv10);
    }

    public void trackURLClicks(String url, UrlDestination destination, String overlayId, OverlayType overlayType) {
        Map<String, String> variables = new LinkedHashMap<>();
        variables.put("url", url);
        // destination must not be null. overlayType below goes through String.valueOf, so a null
        // there is logged as the text "null".
        variables.put("destination", destination.toString());
        variables.put("overlayId", overlayId);
        variables.put("overlayType", String.valueOf(overlayType));
        log(TrackEventType.URL_CLICK, variables);
    }

    public void trackOverlayStart(String overlayId, OverlayType overlayType, boolean autoStarted) {
        Map<String, String> variables = new LinkedHashMap<>();
        variables.put("overlayId", overlayId);
        variables.put("overlayType", String.valueOf(overlayType));
        // Always "true" or "false", never empty, so this pair is always logged.
        variables.put("autoStarted", String.valueOf(autoStarted));
        log(TrackEventType.OVERLAY_START, variables);
    }

    private void track(TrackEventType eventType, Map<String, String> variables, String screenId, String stackId, String stackTitle,
            String... customVariables) {
        // These keys are put after the caller's own keys, so they follow them in the output. A
        // repeated key would overwrite the value and keep its first position.
        variables.put("screenId", screenId);
        variables.put("stackId", stackId);
        variables.put("stackTitle", stackTitle);
        for (int i = 0; i < customVariables.length; i++) {
            variables.put(CUSTOM_VARIABLES[i], customVariables[i]);
        }
        log(eventType, variables);
    }

    /**
     * Drops pairs whose value is null or empty. For overlayId "a1", overlayType WEBVIEW and
     * autoStarted true, the text is " overlayId=a1 overlayType=WEBVIEW autoStarted=true".
     */
    private void log(TrackEventType eventType, Map<String, String> variables) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> variable : variables.entrySet()) {
            if (!Strings.isNullOrEmpty(variable.getValue())) {
                text.append(' ').append(variable.getKey()).append('=').append(variable.getValue());
            }
        }
        // The event type's string form comes first, followed directly by the text, which starts
        // with a space. Values go in as format arguments, so a % inside a value prints as is.
        DpsLog.i(DpsLogCategory.ANALYTICS, "%s%s", eventType, text);
    }
}
