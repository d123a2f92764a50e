package com.eldarex.caa.debug.log;

public enum DpsLogCategory {
    APPLICATION, FOLIO_VIEW, HTML, ENTITLEMENT, WEBVIEW, JS_BRIDGE, ANALYTICS, CONFIGURATION, LIBRARY
}
