/*
 * Declares OverlayStartTracker as a public class with no fields or methods.
 */
package com.eldarex.caa.analytics.overlays;

public class OverlayStartTracker {
}
