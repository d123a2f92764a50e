/*
 * Names the areas of the app that log messages are filed under, given as the first argument of
 * every DpsLog call.
 */
package com.eldarex.caa.debug.log;

public enum DpsLogCategory {
    FOLIO_VIEW, HTML, ENTITLEMENT, WEBVIEW, JS_BRIDGE, ANALYTICS, CONFIGURATION, LIBRARY
}
