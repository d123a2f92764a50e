/*
 * Forwards analytics events sent from JavaScript to the injected TrackerService. getName supplies
 * the service path, which getInitJson puts in the first message, and call handles each later
 * action. call reads a method name, an event object and that event's variables, then reports a
 * purchase start, a purchase completion or one of ten custom events. Every report carries the same
 * screen, stack and ten custom-variable fields. Optional variables that are missing reach the
 * tracker as empty strings; a missing method, event or variables object stops the action and logs
 * a warning.
 */
package com.eldarex.caa.jsapi;

import com.eldarex.caa.analytics.PurchaseType;
import com.eldarex.caa.analytics.TrackEventType;
import com.eldarex.caa.analytics.TrackerService;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript <> Java API for analyticsService
 */
@Singleton
public class AnalyticsApi extends JsApiService {
    /**
     * Set once by the injected constructor; every tracking call made in call goes through it.
     */
    TrackerService _trackerService;

    @Inject
    AnalyticsApi(TrackerService trackerService) {
        _trackerService = trackerService;
    }

    @Override
    public String getName() {
        return "analyticsService";
    }

    /**
     * Initialization is done by this method.
     * @return json object with initial values required.
     */
    @Override
    protected JSONObject getInitJson() {
        JSONObject serviceJson = null;

        try {
            serviceJson = new JSONObject();
            serviceJson.put("path", getName());
        }
        catch (JSONException ex){
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            // On a JSONException the init message is null rather than a partly filled object.
            return null;
        }


        return serviceJson;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            // getString and getJSONObject throw when a key is missing or has the wrong type. An
            // action lacking method, event or event.variables therefore reaches no branch, not
            // even the unsupported-method warning, and is only logged by the catch at the end.
            String method = action.data.getString("method");
            JSONObject event = action.data.getJSONObject("event");
            JSONObject eventVariables = event.getJSONObject("variables");

            // Purchase start: the sixth argument is an empty string here, while
            // trackPurchaseComplete passes purchasePrice in that place. Both branches send an
            // empty fourth argument and null seventh and eighth arguments. optString turns any
            // absent variable, such as a missing productId, into an empty string.
            if (method.equals("trackPurchaseStart" )) {
                _trackerService.trackFolioPurchaseExtra(
                        TrackEventType.FOLIO_PURCHASE_START,
                        PurchaseType.fromString(eventVariables.optString("entitlementCategory")),
                        eventVariables.optString("productId"),
                        "",
                        eventVariables.optString("folioManifestId"),
                        "",
                        null,
                        null,
                        eventVariables.optString("screenId"),
                        eventVariables.optString("stackId"),
                        eventVariables.optString("stackTitle"),
                        eventVariables.optString("customVariable1"),
                        eventVariables.optString("customVariable2"),
                        eventVariables.optString("customVariable3"),
                        eventVariables.optString("customVariable4"),
                        eventVariables.optString("customVariable5"),
                        eventVariables.optString("customVariable6"),
                        eventVariables.optString("customVariable7"),
                        eventVariables.optString("customVariable8"),
                        eventVariables.optString("customVariable9"),
                        eventVariables.optString("customVariable10"));
            }
            else if (method.equals("trackPurchaseComplete")) {
                // Same argument order as the start branch, except that the event type is
                // FOLIO_PURCHASE_COMPLETE and purchasePrice fills the sixth position.
                _trackerService.trackFolioPurchaseExtra(
                        TrackEventType.FOLIO_PURCHASE_COMPLETE,
                        PurchaseType.fromString(eventVariables.optString("entitlementCategory")),
                        eventVariables.optString("productId"),
                        "",
                        eventVariables.optString("folioManifestId"),
                        eventVariables.optString("purchasePrice"),
                        null,
                        null,
                        eventVariables.optString("screenId"),
                        eventVariables.optString("stackId"),
                        eventVariables.optString("stackTitle"),
                        eventVariables.optString("customVariable1"),
                        eventVariables.optString("customVariable2"),
                        eventVariables.optString("customVariable3"),
                        eventVariables.optString("customVariable4"),
                        eventVariables.optString("customVariable5"),
                        eventVariables.optString("customVariable6"),
                        eventVariables.optString("customVariable7"),
                        eventVariables.optString("customVariable8"),
                        eventVariables.optString("customVariable9"),
                        eventVariables.optString("customVariable10"));
            }
            else if (method.equals("trackCustomEvent"))
            {
                // The custom event name is read from the event object itself, not from its
                // variables. optString gives an empty string when analyticsEvent is absent, and
                // that maps to no event type.
                TrackEventType eventType = getCustomEventType(event.optString("analyticsEvent"));
                // Unrecognised names are dropped silently, with no warning, unlike an unsupported
                // method. For example, analyticsEvent "customEvent11" yields null and no tracking
                // call is made.
                if (eventType != null)
                {
                    // trackCustom takes no purchase type, but purchasePrice is still passed
                    // through as a string for every custom event.
                    _trackerService.trackCustom(eventType,
                            eventVariables.optString("productId"),
                            eventVariables.optString("folioManifestId"),
                            eventVariables.optString("purchasePrice"),
                            eventVariables.optString("screenId"),
                            eventVariables.optString("stackId"),
                            eventVariables.optString("stackTitle"),
                            eventVariables.optString("customVariable1"),
                            eventVariables.optString("customVariable2"),
                            eventVariables.optString("customVariable3"),
                            eventVariables.optString("customVariable4"),
                            eventVariables.optString("customVariable5"),
                            eventVariables.optString("customVariable6"),
                            eventVariables.optString("customVariable7"),
                            eventVariables.optString("customVariable8"),
                            eventVariables.optString("customVariable9"),
                            eventVariables.optString("customVariable10"));
                }

            }
            else {
                // Reached only after method, event and variables all parsed: the action was well
                // formed but named a method this class does not handle.
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        }
        catch(JSONException exception){
            DpsLog.w(DpsLogCategory.JS_BRIDGE, exception, "Method not found on call action");
        }
    }

    /**
     * Maps the exact, case-sensitive names customEvent1 to customEvent10 onto CUSTOM_EVENT1 to
     * CUSTOM_EVENT10. Any other name, including null or an empty string, yields null; for example,
     * "CustomEvent1" with a capital C returns null.
     */
    private TrackEventType getCustomEventType(final String eventName) {
        TrackEventType returnValue = null;

        if (eventName != null)
        {
            if (eventName.equals("customEvent1"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT1;
            }
            else if (eventName.equals("customEvent2"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT2;
            }
            else if (eventName.equals("customEvent3"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT3;
            }
            else if (eventName.equals("customEvent4"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT4;
            }
            else if (eventName.equals("customEvent5"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT5;
            }
            else if (eventName.equals("customEvent6"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT6;
            }
            else if (eventName.equals("customEvent7"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT7;
            }
            else if (eventName.equals("customEvent8"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT8;
            }
            else if (eventName.equals("customEvent9"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT9;
            }
            else if (eventName.equals("customEvent10"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT10;
            }
        }

        return returnValue;
    }
}
