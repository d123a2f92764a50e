/*
 * Lists the overlay kinds known here, of which web view is the only one.
 */
package com.eldarex.caa.foliomodel.parser;

public enum OverlayType {
    WEBVIEW
}
