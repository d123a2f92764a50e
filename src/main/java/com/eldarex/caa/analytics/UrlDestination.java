/*
 * Names where a clicked URL opens; TrackerService logs it by name.
 */
package com.eldarex.caa.analytics;

public enum UrlDestination {
    IN_WEB_VIEWER, EXTERNAL_APP
}
