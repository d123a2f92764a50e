/*
 * Base for a named service exposed to JavaScript through one or more JsApiMediator instances. A
 * mediator calls activate() when its JS API is ready. The first call ever flips _active and goes
 * through onActivate(), where subclasses register their listeners. Every call returns the state
 * produced by getInitJson(). Later, sendUpdate() fans an update out to every mediator still
 * registered, and deactivate() removes one. Incoming actions are dispatched by name to add() or
 * call(), which do nothing unless overridden.
 */
package com.eldarex.caa.jsapi;

import com.google.common.base.Strings;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public abstract class JsApiService {
    /**
     * Once set by the first activate() it is never cleared here, so deactivate() does not stop
     * updates from being built, only where they go.
     */
    protected boolean _active = false;
    /**
     * Iteration in sendUpdate works on a snapshot, so mediators added or removed while an update
     * is being sent do not affect that loop. Re-adding the same mediator has no effect.
     */
    protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<>();

    public JsApiService() {
    }

    // called when the first JsApiMediator is activated
    public JSONObject onActivate() {
        // Subclasses override this to do one-time setup before delegating here for the initial
        // JSON.
        return getInitJson();
    }

    // called from JsApiMediator when the JS bridge is initialized; return initial state
    public JSONObject activate(JsApiMediator mediator) {
        // save mediator so we can update it later
        _mediators.add(mediator);
        JSONObject message;
        // A service shared by several mediators only runs onActivate() for the first one. Later
        // mediators just get fresh initial state.
        if (!_active) {
            _active = true;
            message = onActivate();
        }
        else {
            message = getInitJson();
        }
        return message;
    }

    // called from JsApiMediator when its web view is closed; it gets no more updates
    public void deactivate(JsApiMediator mediator) {
        _mediators.remove(mediator);
    }

    public void processAction(JsApiAction action) {
        // Only the exact strings "add" and "call" are recognized. Anything else is logged as a
        // warning and ignored.
        if (action.action.equals("add")) {
            add(action);
        }
        else if (action.action.equals("call")) {
            call(action);
        }
        else {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
        }
    }

    protected void add(JsApiAction action) {

    }

    protected void call(JsApiAction action) {

    }

    protected void sendUpdate(JSONObject update) {
        sendUpdate(update, null);
    }

    protected void sendUpdate(JSONObject update, String subPath) {
        // Updates sent before the first activation are dropped.
        if (_active) {
            String path = getName();
            if (!Strings.isNullOrEmpty(subPath)) {
                // Example: name "libraryService" with subPath "folioMap" gives
                // "libraryService.folioMap". A null or empty subPath leaves just the name.
                path += "." + subPath;
            }
            for (JsApiMediator mediator : _mediators) {
                mediator.sendJsonUpdate(update, path);
            }
        }
    }

    // initial state sent when the JS bridge is initialized
    protected abstract JSONObject getInitJson();

    public abstract String getName();
}
