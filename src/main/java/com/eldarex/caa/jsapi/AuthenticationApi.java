/*
 * Exposes the user's sign-in state and entitlement token to JavaScript under the path
 * authenticationService. getInitJson sends the current state together with the path. onActivate
 * subscribes to the provider's signals so that later changes are pushed through sendUpdate. call
 * opens the sign-in screen on request. Token and user name are read only when the injected
 * provider is also an EntitlementService; otherwise both are sent as empty strings.
 */
package com.eldarex.caa.jsapi;

import android.app.Activity;

import com.eldarex.caa.LibraryActivity;
import com.eldarex.caa.MainApplication;
import com.eldarex.caa.auth.AuthenticationProvider;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.entitlement.EntitlementService;
import com.eldarex.caa.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AuthenticationApi extends JsApiService {
    private Signal.Handler<Boolean> _authenticationChangedHandler = null;
    private Signal.Handler<String> _tokenChangedHandler = null;

    private AuthenticationProvider _authenticationProvider;

    @Inject
    AuthenticationApi(AuthenticationProvider authenticationProvider) {
        _authenticationProvider = authenticationProvider;
    }

    @Override
    public String getName() {
        return "authenticationService";
    }

    @Override
    public JSONObject onActivate() {
        // Make sure to handle subscribed application events
        _authenticationChangedHandler = new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean authenticated) {
                try {
                    sendUpdate(getUpdateJson(null, authenticated));
                } catch(JSONException ex) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
                }
            }
        };

        // Each authentication change sends the new state plus the current token and user name. The
        // null path leaves the path key out, because JSONObject.put removes a key whose value is
        // null.
        _authenticationProvider.getAuthenticationChangedSignal()
                .add(_authenticationChangedHandler);

        // Token changes are subscribed to only on an EntitlementService, so with a plain
        // AuthenticationProvider _tokenChangedHandler stays null.
        if (_authenticationProvider instanceof EntitlementService) {
            _tokenChangedHandler = new Signal.Handler<String>() {
                @Override
                public void onDispatch(String token) {
                    try {
                        // A token change sends only the token, without isUserAuthenticated or
                        // userName, because getTokenUpdateJson passes a null state.
                        sendUpdate(getTokenUpdateJson(null));
                    } catch(JSONException ex) {
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
                    }
                }
            };

            ((EntitlementService)_authenticationProvider).getTokenChangedSignal().add(_tokenChangedHandler);
        }

        return super.onActivate();
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject serviceJson = null;
        // If getUpdateJson throws, serviceJson is never assigned and null is returned.
        try {
            // Get the current authentication state
            serviceJson = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }

        return serviceJson;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            String method = action.data.getString("method");

            // Only displaySignIn is handled; any other method is ignored without the warning the
            // other services log.
            if (method.equals("displaySignIn")) {
                // If user is not authenticated, open Authentication View
                if (!_authenticationProvider.isAuthenticated()) {

                    // The sign-in view opens only when the current activity is a LibraryActivity.
                    // With any other activity, or none, the request does nothing.
                    Activity currentActivity = MainApplication.getCurrentActivity();
                    if (currentActivity instanceof LibraryActivity) {
                        // showAuthentication is posted to that activity's UI thread instead of
                        // running on the thread that delivered the action.
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((LibraryActivity) currentActivity).showAuthentication();
                            }
                        });
                    }
                }
            }
        }  catch(JSONException exception){
            DpsLog.w(DpsLogCategory.JS_BRIDGE, exception, "Method not found on call action");
        }
    }

    private JSONObject getTokenUpdateJson(String path) throws JSONException {
        return getUpdateJson(path, null);
    }

    // A null isAuthenticated sends only the token
    private JSONObject getUpdateJson(String path, Boolean isAuthenticated) throws JSONException {
        String token = null;
        String userName = null;

        JSONObject serviceJson = new JSONObject();
        JSONObject updateJson = new JSONObject();

        // If the provider is not an EntitlementService, token and userName stay null and are sent
        // as empty strings.
        if (_authenticationProvider instanceof EntitlementService) {
            EntitlementService entitlementService = (EntitlementService)_authenticationProvider;
            token = entitlementService.getToken();
            userName = entitlementService.getUserName();
        }

        serviceJson.put("path", path);

        // Example: path null, isAuthenticated true, token "abc" and no user name give
        // {update:{isUserAuthenticated:true,userName:"",token:"abc"}} with no path key. With
        // isAuthenticated null, update holds only token.
        if (isAuthenticated != null) {
            updateJson.put("isUserAuthenticated", isAuthenticated);
            updateJson.put("userName", (userName == null) ? "" : userName);
        }

        updateJson.put("token", (token == null) ? "" : token);
        serviceJson.put("update", updateJson);

        return serviceJson;
    }
}
