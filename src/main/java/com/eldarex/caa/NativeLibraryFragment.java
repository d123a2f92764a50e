/*
 * Declares NativeLibraryFragment as a public class with no fields or methods.
 */
package com.eldarex.caa;

public class NativeLibraryFragment {
}
