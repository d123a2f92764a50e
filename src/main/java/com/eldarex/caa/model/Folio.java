/*
 * Maps a folio row of the OrmLite "folio" table, with its id, title and folder columns, and loads
 * the folio's articles lazily. setTitle notifies the handlers on the updated signal. getArticles
 * parses the folder's descriptor with FolioXmlReader on its first call and keeps the resulting
 * list.
 */
package com.eldarex.caa.model;

import com.eldarex.caa.foliomodel.parser.FolioXmlReader;
import com.eldarex.caa.signal.Signal;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.util.List;

/**
 * A stored folio: its id, its title and the folder that holds its content.
 */
@DatabaseTable(tableName = "folio")
public class Folio {
    @DatabaseField(columnName = "id", id = true)
    private String _id;
    @DatabaseField(columnName = "title")
    private String _title;
    @DatabaseField(columnName = "folder")
    private String _folder;

    private final Signal<Folio> _updatedSignal = new Signal<>();
    private List<Article> _articles;

    // Used by OrmLite.
    Folio() {
    }

    public Folio(String id, String title, String folder) {
        _id = id;
        _title = title;
        _folder = folder;
    }

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return _title;
    }

    public void setTitle(String title) {
        _title = title;
        // Dispatch runs after the field is assigned, so a handler that reads getTitle sees the new
        // title.
        _updatedSignal.dispatch(this);
    }

    public Signal<Folio> getUpdatedSignal() {
        return _updatedSignal;
    }

    /**
     * Read once from the descriptor in the folio's folder.
     */
    public List<Article> getArticles() {
        // The parsed list is kept for the life of this object, so every later call returns the
        // same list, even if the folder's content changes meanwhile.
        if (_articles == null) {
            _articles = new FolioXmlReader().read(new File(_folder));
        }
        return _articles;
    }
}
