/*
 * Keeps one update handler per service. init creates it, addFolioSignals and removeFolioSignals
 * attach it to and detach it from a folio's updated signal, and each update is turned into id and
 * title JSON and passed to sendFolioUpdate. init must run before folios are added, or a null
 * handler gets attached.
 */
package com.eldarex.caa.jsapi;

import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.model.Folio;
import com.eldarex.caa.signal.Signal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that sends the page an update whenever one of the folios it watches changes.
 */
public abstract class FolioApiService extends JsApiService {
    private Signal.Handler<Folio> _folioUpdatedHandler = null;

    protected void init() {
        _folioUpdatedHandler = new Signal.Handler<Folio>() {
            @Override
            public void onDispatch(Folio folio) {
                try {
                    sendFolioUpdate(getFolioJson(folio), folio);
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
    }

    protected void addFolioSignals(Folio folio) {
        if (folio != null) {
            folio.getUpdatedSignal().add(_folioUpdatedHandler);
        }
    }

    protected void removeFolioSignals(Folio folio) {
        if (folio != null) {
            folio.getUpdatedSignal().remove(_folioUpdatedHandler);
        }
    }

    protected JSONObject getFolioJson(Folio folio) throws JSONException {
        // A null folio gives null rather than an empty object.
        if (folio == null) {
            return null;
        }
        JSONObject folioJson = new JSONObject();
        folioJson.put("id", folio.getId());
        folioJson.put("title", folio.getTitle());
        return folioJson;
    }

    protected abstract void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException;
}
