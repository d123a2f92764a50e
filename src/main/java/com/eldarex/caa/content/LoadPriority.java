/*
 * Holds ContentType, which names the three tile layers a view can fill.
 */
package com.eldarex.caa.content;

public class LoadPriority {
    public enum ContentType { TILE_BACKGROUND, TILE_FOREGROUND, TILE_VIEWPORT }
}
