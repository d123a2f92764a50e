/*
 * Base for the folio file kinds, each holding its file's URI, set once.
 */
package com.eldarex.caa.foliomodel;

import android.net.Uri;

/**
 * A file of a folio's content.
 */
public abstract class Asset {
    public final Uri uri;

    protected Asset(Uri uri) {
        this.uri = uri;
    }
}
