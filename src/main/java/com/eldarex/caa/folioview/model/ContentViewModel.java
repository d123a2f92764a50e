/*
 * Declares an empty class, holding no state and exposing no operations.
 */
package com.eldarex.caa.folioview.model;

public class ContentViewModel {
}
