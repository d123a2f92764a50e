/*
 * Reads one page action from JSON; getString throws when action or path is missing, while data is
 * optional and may be null.
 */
package com.eldarex.caa.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action sent by the page: {"action": "call", "path": "service.sub", "data": {...}}.
 */
public class JsApiAction {
    public final String action;
    public final String path;
    public final JSONObject data;

    public JsApiAction(JSONObject json) throws JSONException {
        action = json.getString("action");
        path = json.getString("path");
        data = json.optJSONObject("data");
    }

    /**
     * The service the action goes to: its path up to the first '.'.
     */
    public String getDestination() {
        // For "library.folios.get" the destination is "library"; a path without a dot is returned
        // whole.
        int dot = path.indexOf('.');
        return dot >= 0 ? path.substring(0, dot) : path;
    }
}
