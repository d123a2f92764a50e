/*
 * Builds the initial state {"path": name} from the service's name; if building it throws, the
 * error is logged and null is returned instead.
 */
package com.eldarex.caa.jsapi;

import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service whose initial state is only its path.
 */
public abstract class PathOnlyApiService extends JsApiService {
    @Override
    protected JSONObject getInitJson() {
        try {
            return new JSONObject().put("path", getName());
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            return null;
        }
    }
}
