/*
 * One tile of an article: its content asset and browse thumbnail, either of which may be null.
 */
package com.eldarex.caa.foliomodel;

public class Tile {
    public Asset content;
    public Asset browseThumbnail;
}
