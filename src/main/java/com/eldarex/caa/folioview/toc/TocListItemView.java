/*
 * An empty class; an instance of it holds nothing and does nothing.
 */
package com.eldarex.caa.folioview.toc;

public class TocListItemView {
}
