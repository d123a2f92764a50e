/*
 * Reads every stored folio from the database the first time the folios are asked for, and keeps
 * them in one map keyed by id from then on. The method is synchronized, so two first callers
 * cannot both run the query.
 */
package com.eldarex.caa.library.model;

import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.model.Folio;
import com.eldarex.caa.persistence.ApplicationOpenHelper;
import com.eldarex.caa.signal.collection.SignalingHashMap;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibraryModel {
    private final ApplicationOpenHelper _openHelper;
    private SignalingHashMap<String, Folio> _folios;

    @Inject
    public LibraryModel(ApplicationOpenHelper openHelper) {
        _openHelper = openHelper;
    }

    /**
     * The stored folios by id, read from the database on first use.
     */
    public synchronized SignalingHashMap<String, Folio> getFolios() {
        if (_folios == null) {
            _folios = new SignalingHashMap<>();
            try {
                for (Folio folio : _openHelper.getDao(Folio.class).queryForAll()) {
                    // A later folio with an id already seen replaces the earlier one.
                    _folios.put(folio.getId(), folio);
                }
            } catch (SQLException e) {
                DpsLog.e(DpsLogCategory.LIBRARY, e, "Cannot read the stored folios");
            }
        }
        return _folios;
    }
}
