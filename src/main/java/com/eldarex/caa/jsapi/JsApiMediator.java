/*
 * Connects a WebView's JavaScript to a set of named JsApiService objects kept in _services.
 * JavaScript calls out() with JSON events. "BridgeInitialized" records where the JS bridge object
 * lives. The subclass's ready event stores the API version and id and activates every service. The
 * subclass's actions event routes each action to the service named by its destination. Everything
 * sent back goes through sendToBridge, which builds a javascript: URL from the stored bridge
 * location and loads it on the UI thread, so the location has to arrive before the ready event.
 */
package com.eldarex.caa.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.eldarex.caa.MainApplication;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.utils.Version;
import com.eldarex.caa.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsApiMediator {
    /**
     * This is a limit in characters of the serialized message, compared against String.length() in
     * sendToBridge: 1024 * 1024 = 1048576.
     */
    public static int MESSAGE_CHUNK_SIZE = 1024 * 1024; // 1 MB

    /**
     * Maps each service's getName() to the service. Insertion order is kept, so initializeServices
     * activates services, and sends their initial JSON, in the order subclasses put them.
     */
    protected Map<String, JsApiService> _services = new LinkedHashMap<>();

    /**
     * The JavaScript expression naming the bridge object, taken from the BridgeInitialized event
     * and used as the receiver of .input(...) in every outgoing call.
     */
    private String _bridgeLocation = null;
    /**
     * Set by the ready event; canSendPartialInput() reads it.
     */
    private Version _apiVersion = null;
    private String _apiId = null;
    /**
     * Computed once on first use and cached, so a later ready event with a different version does
     * not change it.
     */
    private Boolean _canSendPartialInput = null;
    private WebView _webView = null;

    @Inject
    ThreadUtils _threadUtils;

    public JsApiMediator(WebView webView) {
        _webView = webView;
        // Fills _threadUtils, and the injected fields of subclasses, before any subclass
        // constructor body runs.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    // called from JavaScript
    @JavascriptInterface
    public void out(String data) {
        try {
            // The payload may be a single event object or an array of them. Any other top-level
            // JSON value, such as a string or number, is silently ignored.
            Object parsedData = new JSONTokener(data).nextValue();
            if (parsedData instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) parsedData;
                int len = jsonArray.length();
                // If one element throws JSONException, the remaining elements are skipped and the
                // whole payload is logged as unparseable.
                for (int i = 0; i < len; i++) {
                    processJson(jsonArray.getJSONObject(i));
                }
            } else if (parsedData instanceof JSONObject) {
                processJson((JSONObject) parsedData);
            }
        } catch (JSONException exception) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", data);
        }
    }

    // called when the web view is closed
    public void deactivate() {
        // Each service drops this mediator from its update set. The services themselves stay
        // active.
        for (JsApiService service : _services.values()) {
            service.deactivate(this);
        }
    }

    public void sendJsonUpdate(JSONObject update, String path) {
        try {
            // This mutates the caller's object. When a service sends the same update to several
            // mediators, each call overwrites "path" with the same value.
            update.put("path", path);
            JSONArray messageArray = new JSONArray();
            messageArray.put(update);
            sendToBridge(messageArray, "_update");
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    /**
     * Subclasses return the event type that means the JS API is ready. The empty default never
     * equals a real event type, so the base class ignores ready events.
     */
    protected String getJsApiReadyEventType() {
        return "";
    }

    protected String getJsApiActionsEventType() {
        return "";
    }

    /**
     * Collects one initial-state object per service. An activation that yields null, for example
     * after a JSON error in the service, is left out rather than sent as null.
     */
    private void initializeServices() {
        JSONArray messages = new JSONArray();
        for (JsApiService service : _services.values()) {
            JSONObject serviceJson = service.activate(this);
            if (serviceJson != null) {
                messages.put(serviceJson);
            }
        }
        // An empty array is still sent when no service produced state.
        sendToBridge(messages, "_initialize");
    }

    private void processJson(JSONObject json) throws JSONException {
        JSONObject eventData = json.getJSONObject("event");
        String eventType = eventData.getString("type");
        // The event types are checked in a fixed order. If a subclass returned "BridgeInitialized"
        // as its ready type, that branch would win.
        if (eventType.equals("BridgeInitialized")) {
            _bridgeLocation = eventData.getString("bridgeLocation");
        } else if (eventType.equals(getJsApiReadyEventType())) {
            _apiVersion = Version.fromString(eventData.getString("version"));
            _apiId = eventData.getString("id");
            DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(), _apiVersion, _apiId);
            // Ready triggers activation each time it arrives. The services' own _active flag
            // decides whether their one-time setup runs again.
            initializeServices();
        } else if (eventType.equals(getJsApiActionsEventType())) {
            JSONArray actions = eventData.getJSONArray("actions");
            int len = actions.length();
            for (int i = 0; i < len; i++) {
                JSONObject actionJson = actions.getJSONObject(i);
                JsApiAction action = new JsApiAction(actionJson);
                // Actions whose destination names no registered service are dropped without
                // logging.
                if (_services.containsKey(action.getDestination())) {
                    JsApiService service = _services.get(action.getDestination());
                    service.processAction(action);
                }
            }
        }
    }

    // partial input is only enabled for API versions above 1.0
    private boolean canSendPartialInput() {
        if (_canSendPartialInput == null) {
            // Example: version 1.1 compares greater than 1.0 and gives true, while 1.0 itself
            // gives false.
            _canSendPartialInput = (_apiVersion.compareTo(new Version(1, 0)) > 0);
        }
        return _canSendPartialInput;
    }

    // message id can be "_initialize" or "_update"
    private void sendToBridge(JSONArray messages, final String messageId) {
        // The array is serialized once, and that string is inserted as a raw JSON literal into the
        // script. The messageId is wrapped in single quotes as a string argument.
        final String messageString = messages.toString();

        // chunked sending is not implemented; the message is always sent whole
        if (canSendPartialInput() && messageString.length() > MESSAGE_CHUNK_SIZE) {
        }

        final Runnable javascriptLoader = new Runnable() {
            @Override
            public void run() {
                // Locale.US keeps String.format from applying locale-specific formatting to the
                // script text.
                _webView.loadUrl(String.format(Locale.US, "javascript:%s.input(%s,'%s')", _bridgeLocation, messageString, messageId));
            }
        };
        // WebView.loadUrl must run on the UI thread, while out() and service updates may arrive on
        // other threads.
        _threadUtils.runOnUiThread(javascriptLoader);
    }

    public String getId() {
        // Null until the ready event has been received.
        return _apiId;
    }
}
