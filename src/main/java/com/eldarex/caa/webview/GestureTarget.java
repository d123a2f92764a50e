/*
 * Three possible gesture receivers: the web view, central, or unknown.
 */
package com.eldarex.caa.webview;

public enum GestureTarget { WEBVIEW, CENTRAL, UNKNOWN }
