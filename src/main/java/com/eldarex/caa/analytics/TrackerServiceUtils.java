/*
 * Declares TrackerServiceUtils as a public class with no fields or methods.
 */
package com.eldarex.caa.analytics;

public class TrackerServiceUtils {
}
