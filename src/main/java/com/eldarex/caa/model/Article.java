/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.eldarex.caa.model;

import com.eldarex.caa.foliomodel.Overlay;
import com.eldarex.caa.foliomodel.Tile;

import java.util.ArrayList;
import java.util.List;

public class Article {
    private final String _name;
    private final boolean _trustedContent;
    private final List<Tile> _tiles = new ArrayList<>();
    private final List<Overlay> _overlays = new ArrayList<>();
    private String _namedAnchor;

    public Article(String name, boolean trustedContent) {
        _name = name;
        _trustedContent = trustedContent;
    }

    public String getName() {
        return _name;
    }

    public boolean isTrustedContent() {
        return _trustedContent;
    }

    /**
     * Returns the live backing list rather than a copy, so whatever a caller adds or removes here
     * changes the article itself.
     */
    public List<Tile> getTiles() {
        return _tiles;
    }

    public List<Overlay> getOverlays() {
        return _overlays;
    }

    /**
     * The anchor to show at the next display of this article.
     */
    public void setNamedAnchor(String namedAnchor) {
        _namedAnchor = namedAnchor;
    }

    /**
     * Hands out the stored anchor and clears it, so a second call returns null until
     * setNamedAnchor stores a new one.
     */
    public String getAndResetNamedAnchor() {
        String namedAnchor = _namedAnchor;
        _namedAnchor = null;
        return namedAnchor;
    }
}
