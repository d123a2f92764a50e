/*
 * Declares an empty class that holds no state.
 */
package com.eldarex.caa.library.model;

public class LibraryViewModel {
}
