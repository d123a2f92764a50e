/*
 * Declares AnalyticsFolioController as a public class with no fields or methods.
 */
package com.eldarex.caa.analytics;

public class AnalyticsFolioController {
}
