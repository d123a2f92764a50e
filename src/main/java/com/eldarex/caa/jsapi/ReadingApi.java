/*
 * Exposes the currently open folio to JavaScript under the name "readingService". On first
 * activation it hooks per-folio signals on the current folio and listens for current-folio
 * changes. Initial state and each change produce
 * {"path":"readingService","update":{"currentFolio":...}}. Per-folio updates go to
 * "readingService.currentFolio". When the current folio changes, signals move from the old folio
 * to the new one.
 */
package com.eldarex.caa.jsapi;

import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.folioview.model.FolioViewModel;
import com.eldarex.caa.model.Folio;
import com.eldarex.caa.signal.ChangeSignalMessage;
import com.eldarex.caa.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService {
    private FolioViewModel _folioViewModel;
    /**
     * Created in init(); null until the first activation.
     */
    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

    @Inject
    public ReadingApi(FolioViewModel folioViewModel) {
        _folioViewModel = folioViewModel;
    }

    @Override
    public String getName() {
        return "readingService";
    }

    @Override
    protected JSONObject getInitJson() {
        try {
            return getFolioUpdateJson(getCurrentFolio());
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // Returning null makes the mediator leave this service out of its initial message.
            return null;
        }
    }

    @Override
    public JSONObject onActivate() {
        // Must run before the registration below, which would otherwise add a null handler.
        init();

        addFolioSignals(getCurrentFolio());

        _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);
        return super.onActivate();
    }

    @Override
    protected void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException {
        // wrap the folio update in our "update" block...
        JSONObject fullUpdate = new JSONObject();
        fullUpdate.put("update", update);
        // Every per-folio update targets "readingService.currentFolio", since only one folio is
        // tracked at a time.
        sendUpdate(fullUpdate, "currentFolio");
    }

    @Override
    protected void init() {
        super.init();

        _currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>() {
            @Override
            public void onDispatch(ChangeSignalMessage<Folio> folioChangeSignalMessage) {
                onCurrentFolioChanged(folioChangeSignalMessage.getOldValue(),
                            folioChangeSignalMessage.getNewValue());
            }
        };
    }

    private Folio getCurrentFolio() {
        return _folioViewModel.getCurrentFolio();
    }

    private void onCurrentFolioChanged(Folio oldCurrentFolio, Folio newCurrentFolio) {
        // Signals are removed from the old folio before the new one is hooked, so events from a
        // folio that is no longer current stop producing updates.
        removeFolioSignals(oldCurrentFolio);

        // When no folio becomes current, nothing is sent to JavaScript, and it keeps the last
        // folio state it received.
        if (newCurrentFolio != null) {
            addFolioSignals(newCurrentFolio);

            try {
                // No subPath is given, so the path is just "readingService". sendJsonUpdate
                // overwrites the "path" key already in this object with that same value.
                sendUpdate(getFolioUpdateJson(newCurrentFolio));
            } catch (JSONException e) {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            }
        }
    }

    private JSONObject getFolioUpdateJson(Folio folio) throws JSONException {
        JSONObject readingJson = new JSONObject();
        // Example result: {"path":"readingService","update":{"currentFolio":<folio JSON>}}.
        readingJson.put("path", getName());

        JSONObject fullUpdate = new JSONObject();
        fullUpdate.put("currentFolio", getFolioJson(folio));
        readingJson.put("update", fullUpdate);

        return readingJson;
    }
}
