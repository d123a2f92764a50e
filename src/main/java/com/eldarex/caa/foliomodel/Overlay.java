/*
 * Base of an article's overlays, carrying only an id, which may be null.
 */
package com.eldarex.caa.foliomodel;

public class Overlay {
    public String id;
}
