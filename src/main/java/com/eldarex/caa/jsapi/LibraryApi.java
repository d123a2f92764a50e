/*
 * Exposes the library's folio collection to JavaScript under the name "libraryService". On first
 * activation it builds listeners for the collection's add and remove signals and hooks per-folio
 * signals for every existing folio. getInitJson then snapshots all folios into a "folioMap" array.
 * Afterwards, additions and removals become "add" and "remove" updates on the "folioMap" path, and
 * per-folio changes become updates on "folioMap['id']".
 */
package com.eldarex.caa.jsapi;

import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.library.model.LibraryModel;
import com.eldarex.caa.model.Folio;
import com.eldarex.caa.signal.Signal;
import com.eldarex.caa.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LibraryApi extends FolioApiService {
    /**
     * Created in init(); null until the first activation.
     */
    private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
    private Signal.Handler<List<Folio>> _folioAddedHandler = null;
    private LibraryModel _libraryModel = null;

    @Override
    public String getName() {
        return "libraryService";
    }

    @Override
    public JSONObject onActivate() {
        // init() has to come first: the handlers registered below are null until it runs.
        init();
        SignalingMap<String, Folio> folioMap = _libraryModel.getFolios();
        // When the model has no folio map at activation time, no collection listeners are
        // registered at all.
        if (folioMap != null) {
            folioMap.getAddSignal().add(_folioAddedHandler);
            folioMap.getRemoveSignal().add(_folioRemovedHandler);
            for (Folio folio : folioMap.values()) {
                addFolioSignals(folio);
            }
        }
        return super.onActivate();
    }

    @Override
    protected JSONObject getInitJson() {
        try {
            JSONObject libraryJson = new JSONObject();
            // Produces {"path":"libraryService","update":{"folioMap":[...]}}. With no folio map
            // the array is empty rather than absent.
            libraryJson.put("path", getName());
            JSONObject fullUpdate = new JSONObject();
            JSONArray folios = new JSONArray();
            SignalingMap<String, Folio> currentFolios = _libraryModel.getFolios();
            // The loop iterates the result of clone() instead of the live signaling map.
            Map<String, Folio> folioMap = currentFolios != null ? currentFolios.clone() : null;
            if (folioMap != null) {
                for (Folio folio : folioMap.values()) {
                    folios.put(getFolioJson(folio));
                }
            }
            fullUpdate.put("folioMap", folios);
            libraryJson.put("update", fullUpdate);
            return libraryJson;
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // Returning null makes the mediator leave this service out of its initial message.
            return null;
        }
    }

    @Override
    protected void init() {
        super.init();

        _folioAddedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> folios) {
                onFolioAdded(folios);
            }
        };

        _folioRemovedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> folios) {
                onFolioRemoved(folios);
            }
        };
    }

    @Override
    protected void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException {
        // wrap the folio update in our "update" block...
        JSONObject fullUpdate = new JSONObject();
        fullUpdate.put("update", update);
        // Example: folio id "abc" gives the update path "libraryService.folioMap['abc']".
        sendUpdate(fullUpdate, "folioMap['" + folio.getId() + "']");
    }

    private void sendFolioMapUpdate(JSONObject update) throws JSONException {
        sendUpdate(update, "folioMap");
    }

    private void onFolioAdded(List<Folio> folios) {
        try {
            JSONObject update = new JSONObject();
            JSONArray addArray = new JSONArray();
            for (Folio folio : folios) {
                // Newly added folios get their per-folio signals hooked, so later changes to them
                // also produce updates.
                addFolioSignals(folio);
                addArray.put(getFolioJson(folio));
            }
            // The update is {"add":[folio JSON, ...]}, sent to the path "libraryService.folioMap".
            update.put("add", addArray);
            sendFolioMapUpdate(update);
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    private void onFolioRemoved(List<Folio> folios) {
        try {
            JSONObject update = new JSONObject();
            JSONArray removeArray = new JSONArray();
            for (Folio folio : folios) {
                // remove callbacks for this folio
                removeFolioSignals(folio);
                // Removal sends only the folio ids, as {"remove":["id", ...]}.
                removeArray.put(folio.getId());
            }
            update.put("remove", removeArray);
            sendFolioMapUpdate(update);
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    @Inject
    LibraryApi(LibraryModel libraryModel) {
        _libraryModel = libraryModel;
    }
}
