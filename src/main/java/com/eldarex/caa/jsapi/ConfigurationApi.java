/*
 * Answers JavaScript questions about the app's configuration under the path configurationService.
 * getInitJson sends the application ID and version strings once. call handles canOpenURL by asking
 * ExternalIntentHandler whether the parsed URI can be handled, then replies through sendUpdate
 * tagged with the caller's callbackId.
 */
package com.eldarex.caa.jsapi;

import android.net.Uri;

import com.google.common.base.Strings;
import com.eldarex.caa.MainApplication;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.utils.DeviceUtils;
import com.eldarex.caa.utils.ExternalIntentHandler;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService {
    private DeviceUtils _deviceUtils;
    private ExternalIntentHandler _externalIntentHandler;

    @Inject
    public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler) {
        _deviceUtils = deviceUtils;
        _externalIntentHandler = externalIntentHandler;
    }

    @Override
    public String getName() {
        return "configurationService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            JSONObject updateObject = new JSONObject();
            jsonObject.put("path", getName());
            updateObject.put("applicationID", _deviceUtils.getApplicationId());
            updateObject.put("applicationVersion", _deviceUtils.getMarketingVersion());
            updateObject.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());
            jsonObject.put("update", updateObject);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            // Any JSONException makes the whole init message null instead of a partial one.
            return null;
        }

        return jsonObject;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            String method = action.data.getString("method");

            if (method.equals("canOpenURL" )) {
                // getString throws when url or callbackId is missing, so such a call ends in the
                // catch below with only a warning and no reply.
                String url = action.data.getString("url");
                String callbackId = action.data.getString("callbackId");
                // Empty values get past getString but still receive no reply, so the caller's
                // callback is never answered in that case.
                if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) {
                    JSONObject publishObject = new JSONObject();
                    JSONObject publishUpdateObject = new JSONObject();
                    publishUpdateObject.put("callbackId", callbackId);
                    publishUpdateObject.put("urlCanBeOpened", canUrlBeOpened(url));
                    publishObject.put("update", publishUpdateObject);
                    // The reply carries no path key, only update holding callbackId and
                    // urlCanBeOpened.
                    sendUpdate(publishObject);
                }
            } else {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Catching every Exception here keeps a parse or handler failure from escaping call, whose own
     * catch handles only JSONException.
     */
    private boolean canUrlBeOpened(String url) {
        try {
            Uri uri = Uri.parse(url);
            return _externalIntentHandler.canHandleUri(uri);
        } catch (Exception ex) {
            // If there is an exception, the url can't be opened.
            return false;
        }
    }
}
