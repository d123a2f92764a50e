/*
 * Declares an empty class with no callable methods.
 */
package com.eldarex.caa.library.operation;

public class FolioDownload {
}
