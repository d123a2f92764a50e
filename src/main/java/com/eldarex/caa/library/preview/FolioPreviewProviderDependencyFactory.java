/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.eldarex.caa.library.preview;

public class FolioPreviewProviderDependencyFactory {
}
