/*
 * Callback interface a page bridge calls with each touch event a script reports, and with queries
 * about whether a finger path can scroll the page.
 */
package com.eldarex.caa.webview;

/**
 * Receives the touch events that a page's script reports.
 */
public interface JavascriptEventHandler {
    void onJSEvent(String type, int fx, int fy, int realX, int realY, boolean consumed);

    boolean canScroll(int startX, int startY, int maxX, int maxY);
}
