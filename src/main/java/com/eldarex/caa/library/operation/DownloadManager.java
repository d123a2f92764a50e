/*
 * An interface with no methods, so implementing it requires nothing.
 */
package com.eldarex.caa.library.operation;

public interface DownloadManager {
}
