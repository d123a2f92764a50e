/*
 * Declares HtmlLibraryFragment as a public class with no fields or methods.
 */
package com.eldarex.caa;

public class HtmlLibraryFragment {
}
